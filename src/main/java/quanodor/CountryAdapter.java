/*
 * A RecyclerView adapter that shows LocalCountry names in rows inflated from item_normal_region
 * and reports a tapped row to an OnCountrySelectedListener. The country list is kept by reference,
 * so later changes to it show only after the adapter is notified. The constructor also stores the
 * current locale's language when LocaleUtils returns a locale.
 */
package quanodor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.List;
import java.util.Locale;

import org.n.account.ui.data.LocalCountry;

public class CountryAdapter extends RecyclerView.Adapter {

    Context context;

    List<LocalCountry> countries;

    OnCountrySelectedListener listener;
    String language;

    public CountryAdapter(Context context, List<LocalCountry> countries) {
        this.context = context;
        this.countries = countries;

        Locale local = LocaleUtils.getCurrentLocale();
        // When getCurrentLocale returns null, language stays null.
        if (local != null) {
            language = local.getLanguage();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_normal_region, parent, false);
        return new RegionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final LocalCountry country = countries.get(position);
        RegionViewHolder v = (RegionViewHolder) holder;
        // A null entry in the list shows as empty text rather than throwing.
        v.regionName.setText(country == null ? "" : country.name);

        // The listener is looked up at click time, so calling setListener after rows are bound
        // still takes effect. The position and country passed are those captured when the row was
        // bound.
        v.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCountrySelected(position, country);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same view type, 19, so all rows use one holder class and
        // onCreateViewHolder does not look at viewType.
        return 19;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return (countries == null) ? 0 : countries.size();
    }

    public void setListener(OnCountrySelectedListener l) {
        listener = l;
    }

    public interface OnCountrySelectedListener {
        void onCountrySelected(int position, LocalCountry country);
    }

    private static class RegionViewHolder extends RecyclerView.ViewHolder {
        TextView regionName;

        public RegionViewHolder(View itemView) {
            super(itemView);

            // The row's TextView is found by region_name_tv through RequestUtils.findView and
            // cast, so the layout must have a TextView with that id.
            regionName = (TextView) RequestUtils.findView(itemView, R.id.region_name_tv);
        }
    }
}
