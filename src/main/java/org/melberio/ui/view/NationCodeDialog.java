/*
 * Dialog listing CountryInfo entries in a vertical RecyclerView. Tapping a row stores that entry
 * in the dialog and dismisses it, so the caller reads getSelectedNation after dismissal. show()
 * clears the stored choice, so a dialog closed without a tap yields null. The adapter holds a
 * reference back to the dialog to report the tap.
 */
package org.melberio.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.ArrayList;
import java.util.List;

import org.n.account.core.model.CountryInfo;

import quanodor.DialogHelper;

public class NationCodeDialog extends Dialog {
	private RecyclerView recyclerView;
	private NationCodeAdapter adapter;
	private CountryInfo selectedNation;

	public NationCodeDialog(Context context) {
		// Uses the centered account dialog style unless the caller gives a theme.
		this(context, R.style.AccountUIDialog_Center);
	}

	public NationCodeDialog(Context context, int themeResId) {
		super(context, themeResId);
		// The content view must be set before findViewById, or the RecyclerView lookup would find
		// nothing.
		setContentView(R.layout.layout_nation_code);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);

		adapter = new NationCodeAdapter(context, this);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void show() {
		super.show();
		// Cleared after every show, so a choice from an earlier showing is not reported again.
		selectedNation = null;
	}

	/**
	 * 显示国家代码
	 *
	 * @param nationCodeList 国家代码
	 * @param nationCode     选中的国家代码
	 */
	public void showNationCodes(List<CountryInfo> nationCodeList, CountryInfo nationCode) {
		// A null list is ignored and the adapter keeps whatever it showed before.
		if (adapter == null || nationCodeList == null) {
			return;
		}
		// The adapter keeps the caller's list itself, so later changes to that list appear on the
		// next bind.
		adapter.setNationCodes(nationCodeList);
		adapter.notifyDataSetChanged();

		if (nationCode != null) {
			// Matches on name only and stops at the first hit, e.g. names [A, B, C] with B
			// selected scroll to position 1. With no match there is no scroll.
			int curIndex = -1;
			for (int index = 0; index < nationCodeList.size(); index++) {
				if (TextUtils.equals(nationCodeList.get(index).name, nationCode.name)) {
					curIndex = index;
					break;
				}
			}
			if (curIndex != -1 && recyclerView != null) {
				recyclerView.scrollToPosition(curIndex);
			}
		}
	}

	/**
	 * 设置选择的国家代码
	 *
	 * @param nation 选择的国家代码
	 */
	public void setSelectedNation(CountryInfo nation) {
		selectedNation = nation;
	}

	/**
	 * 选择的国家代码
	 *
	 * @return null:未选择国家代码 或者返回上一个已选择的国家代码
	 */
	public CountryInfo getSelectedNation() {
		return selectedNation;
	}

	static class NationCodeAdapter extends RecyclerView.Adapter {
		private Context context;
		private NationCodeDialog dialog;
		/**
		 * Starts empty, so getItemCount returns 0 until setNationCodes is called.
		 */
		private List<CountryInfo> nationCodes = new ArrayList<>();

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// The cast holds because createItemHolder only builds NationCodeViewHolder.
			bindItem((NationCodeViewHolder) holder, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createItemHolder(parent, viewType);
		}

		private NationCodeAdapter(Context context, NationCodeDialog dialog) {
			this.context = context;
			this.dialog = dialog;
		}

		public void setNationCodes(List<CountryInfo> nationCodes) {
			this.nationCodes = nationCodes;
		}

		public NationCodeViewHolder createItemHolder(ViewGroup parent, int viewType) {
			return new NationCodeViewHolder(LayoutInflater.from(context)
					.inflate(R.layout.linear_nation_code_item, parent, false));
		}

		public void bindItem(NationCodeViewHolder holder, final int position) {
			final CountryInfo nation = nationCodes.get(position);
			holder.countryText.setText(nation.name);
			// The dialing code is formatted through a string resource rather than joined by hand.
			holder.codeText.setText(context.getString(R.string.login_phone_email_plus_symbol, nation.code));
			holder.rootView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The selection is stored before dismissing, so code that runs on dismiss can
					// already read it.
					dialog.setSelectedNation(nation);
					DialogHelper.dismissSafely(dialog);
				}
			});
		}

		@Override
		public int getItemCount() {
			return nationCodes.size();
		}

		static class NationCodeViewHolder extends RecyclerView.ViewHolder {
			private final View rootView;
			private final TextView countryText;
			private final TextView codeText;

			/**
			 * The row view must contain rl_root, tv_country and tv_code, or bindItem fails on a
			 * null view.
			 */
			private NationCodeViewHolder(View itemView) {
				super(itemView);
				rootView = itemView.findViewById(R.id.rl_root);
				countryText = (TextView) itemView.findViewById(R.id.tv_country);
				codeText = (TextView) itemView.findViewById(R.id.tv_code);
			}
		}
	}
}
