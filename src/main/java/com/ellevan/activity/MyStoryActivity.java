/*
 * Shows a list of Story items in two columns and lets the user select some of them and delete them
 * through an edit mode. A StoryPresenter created in onCreate loads the stories and reports back
 * through the StoryCallback methods. Those methods switch the StateLayout between loading, content
 * and error, fill the adapter, and keep the select-all label and the delete bar up to date. The
 * editing flag, set by enterEditMode and cleared by exitEditMode, decides whether an item click
 * goes to select or to deselect, and whether loaded data may change the edit button. A delete
 * needs the delete bar to be in its selected state, then a confirmation in the dialog, and only
 * then is the presenter's deleteSelected called.
 */
package com.ellevan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import com.ellevan.bean.Story;

import defPackage.OptionDialogFragment;
import defPackage.StateLayout;
import defPackage.TitleBar;

import java.util.HashMap;
import java.util.List;

import quanodor.BaseActivity;
import quanodor.EventLogger;
import quanodor.LifecyclePresenter;
import quanodor.StoryCallback;
import quanodor.StoryHomeAdapter;
import quanodor.StoryPresenter;
import quanodor.StringDecryptor;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MyStoryActivity extends BaseActivity implements StoryCallback  {
/**
 * Created on first use by findCachedView, which fills it with one entry for each view id it looks
 * up.
 */
private HashMap viewCache;
/**
 * Stays null until the first delete confirmation builds the dialog, then is reused; the dialog's
 * own listeners read it back to dismiss it.
 */
private OptionDialogFragment deleteDialog;
/**
 * Created in isReady, and every use is null-checked, so a callback that arrives before then is
 * ignored.
 */
private StoryHomeAdapter adapter;
/**
 * True between enterEditMode and exitEditMode; both ItemClickHandler and onStoriesLoaded read it.
 */
private boolean editing;
/**
 * The presenter attached in onCreate, which loads, selects and deletes the stories; it is null
 * before that point.
 */
private StoryPresenter selection;
private String source;

@Override
public int getLayoutId() {
return R.layout.activity_my_story;
}

@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
StoryPresenter presenter = new StoryPresenter();
attachPresenter((LifecyclePresenter)presenter);
// Stored before loadStories runs, because loadStories does nothing while this field is null.
this.selection = presenter;
Intent intent = this.getIntent();
source = intent.getStringExtra(StringDecryptor.decrypt(""));
// isReady must run before loadStories because it creates the adapter, and any rows delivered
// through onStoriesLoaded while the adapter is still null would be dropped.
this.isReady();
this.loadStories();
}

@Override
protected void onStart() {
super.onStart();
EventLogger.logPageEvent(StringDecryptor.decrypt(""), null, null, null, null, null, null, null, 254, null);
}

@Override
public void showLoading() {
StateLayout stateLayout = (StateLayout)this.findCachedView(R.id.exception_layout);
stateLayout.setLayoutState(StateLayout.LayoutState.LOADING);
}

@Override
public void showLoadFailed() {
StateLayout stateLayout = (StateLayout)this.findCachedView(R.id.exception_layout);
stateLayout.setLayoutState(StateLayout.LayoutState.ERROR);
}

@Override
public void showEmpty() {
StateLayout stateLayout = (StateLayout)this.findCachedView(R.id.exception_layout);
stateLayout.setLayoutState(StateLayout.LayoutState.ERROR);
// Empties the list, inflates the empty-state stub into its place, and hides the edit button (8 is
// View.GONE).
StoryHomeAdapter storyAdapter = this.adapter;
if (storyAdapter != null) {
storyAdapter.setItems(CollectionsKt.emptyList());
}

View stubView = this.findViewById(R.id.view_stub_no_story);
ViewStub stub = (ViewStub)stubView;
stub.inflate();
TextView editView = (TextView)this.findCachedView(R.id.tv_edit);
editView.setVisibility(8);
}

@Override
public void hideLoading() {
StateLayout stateLayout = (StateLayout)this.findCachedView(R.id.exception_layout);
stateLayout.setLayoutState(StateLayout.LayoutState.CONTENT);
}

@Override
public void onStoriesLoaded(List<Story> data) {
// While editing, the edit button stays hidden as enterEditMode left it. Otherwise it shows (0,
// View.VISIBLE) only when at least one story came back, so an empty list gives 8, View.GONE.
if (!this.editing) {
TextView editView = (TextView)this.findCachedView(R.id.tv_edit);
editView.setVisibility(!data.isEmpty() ? 0 : 8);
}

StoryHomeAdapter storyAdapter = this.adapter;
if (storyAdapter != null) {
storyAdapter.setItems(data);
}

}

@Override
public void onLoading(boolean isAllSelected) {
// Shows the delete bar and sets its selected state from the flag; confirmDelete opens the dialog
// only while this selected state is true.
LinearLayout deleteLayout = (LinearLayout)this.findCachedView(R.id.ll_my_story_delete);
deleteLayout.setVisibility(0);
deleteLayout = (LinearLayout)this.findCachedView(R.id.ll_my_story_delete);
deleteLayout.setSelected(isAllSelected);
}

@Override
public void onStoryChanged(int index, Story story) {
StoryHomeAdapter storyAdapter = this.adapter;
if (storyAdapter != null) {
// Rebinds only the changed row, with the story passed as the payload, and then rebuilds the
// select-all label from the presenter.
storyAdapter.notifyItemChanged(index, story);
}

TextView selectAllView = (TextView)this.findCachedView(R.id.tv_select_all);
StoryPresenter presenter = this.selection;
int textRes;
// When there is no presenter, the label falls back to select all.
if (presenter != null && presenter.isAllSelected()) {
textRes = R.string.deselect;
} else {
textRes = R.string.select_all;
}

CharSequence text = (CharSequence)this.getString(textRes);
selectAllView.setText(text);
}

@Override
public void onFinished() {
// When the presenter calls onFinished, edit mode is left in the same way the cancel button leaves
// it.
this.exitEditMode();
}

/**
 * Wires every click listener and builds the adapter with its item click handler; it then attaches
 * a spacing decoration and the adapter to the list.
 */
private final void isReady() {
TitleBar titleBar = (TitleBar)this.findCachedView(R.id.title_bar);
titleBar.setBackClickListener((View.OnClickListener)(new View.OnClickListener() {
@Override
public final void onClick(View it) {
MyStoryActivity.this.onBackPressed();
}
}));
TextView editView = (TextView)this.findCachedView(R.id.tv_edit);
editView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
@Override
public final void onClick(View it) {
EventLogger.logClickEvent(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), null, null, null, null, null, null, null, null, null, 4090, null);
MyStoryActivity.callEnterEditMode(MyStoryActivity.this);
}
}));
TextView cancelView = (TextView)this.findCachedView(R.id.tv_cancel);
cancelView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
@Override
public final void onClick(View it) {
MyStoryActivity.callExitEditMode(MyStoryActivity.this);
}
}));
TextView selectAllView = (TextView)this.findCachedView(R.id.tv_select_all);
selectAllView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
@Override
public final void onClick(View it) {
EventLogger.logClickEvent(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), null, null, null, null, null, null, null, null, null, 4090, null);
MyStoryActivity.callToggleSelectAll(MyStoryActivity.this);
}
}));
LinearLayout deleteLayout = (LinearLayout)this.findCachedView(R.id.ll_my_story_delete);
deleteLayout.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
@Override
public final void onClick(View it) {
EventLogger.logClickEvent(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), null, null, null, null, null, null, null, null, null, 4090, null);
MyStoryActivity.callConfirmDelete(MyStoryActivity.this);
}
}));
StoryHomeAdapter storyAdapter = new StoryHomeAdapter();
// Item clicks: in edit mode they go to select, otherwise to deselect
final class ItemClickHandler extends Lambda implements Function1 {
ItemClickHandler() {
// The 1 passed to Lambda is the arity, since invoke takes a single argument.
super(1);
}

@Override
public Object invoke(Object value) {
// The argument arrives boxed as a Number and is unboxed to the row index; a value that is not a
// Number would throw ClassCastException.
this.handleClick(((Number)value).intValue());
return Unit.INSTANCE;
}

public final void handleClick(int index) {
StoryPresenter presenter;
// The editing flag is read at click time, so each click follows whatever mode is current when it
// happens.
if (MyStoryActivity.isEditing(MyStoryActivity.this)) {
presenter = MyStoryActivity.getSelection(MyStoryActivity.this);
if (presenter != null) {
presenter.select(index);
}

} else {
presenter = MyStoryActivity.getSelection(MyStoryActivity.this);
if (presenter != null) {
presenter.deselect(index);
}

}
}
}
storyAdapter.setClickListener((Function1)(new ItemClickHandler()));
this.adapter = storyAdapter;
RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.rv_my_story);
// This runs once; each further addItemDecoration call would stack another set of offsets and
// double the gaps.
recyclerView.addItemDecoration((RecyclerView.ItemDecoration)(new ItemSpacingDecoration()));
recyclerView = (RecyclerView)this.findCachedView(R.id.rv_my_story);
recyclerView.setAdapter((RecyclerView.Adapter)this.adapter);
}

private final void enterEditMode() {
// Set first, so onStoriesLoaded stops changing the edit button while the edit bar is shown.
this.editing = true;
TextView editView = (TextView)this.findCachedView(R.id.tv_edit);
editView.setVisibility(8);
View editPanel = this.findCachedView(R.id.view_edit);
editPanel.setVisibility(0);
TextView cancelView = (TextView)this.findCachedView(R.id.tv_cancel);
cancelView.setVisibility(0);
TextView selectAllView = (TextView)this.findCachedView(R.id.tv_select_all);
// The label and the delete bar's selected state are reset so that each new edit session starts
// with nothing marked.
selectAllView.setText((CharSequence)this.getString(R.string.select_all));
selectAllView = (TextView)this.findCachedView(R.id.tv_select_all);
selectAllView.setVisibility(0);
LinearLayout deleteLayout = (LinearLayout)this.findCachedView(R.id.ll_my_story_delete);
deleteLayout.setSelected(false);
deleteLayout = (LinearLayout)this.findCachedView(R.id.ll_my_story_delete);
deleteLayout.setVisibility(0);
StoryHomeAdapter storyAdapter = this.adapter;
if (storyAdapter != null) {
storyAdapter.setSelectMode(this.editing);
}

StoryHomeAdapter currentAdapter = this.adapter;
if (currentAdapter != null) {
// Follows setSelectMode so that every visible row is rebound in the new mode.
currentAdapter.notifyDataSetChanged();
}

}

private final void toggleSelectAll() {
StoryPresenter presenter = this.selection;
if (presenter != null) {
presenter.toggleSelectAll();
}

// The label is read back from the presenter after the toggle: all selected shows deselect, and any
// other state shows select all.
TextView selectAllView = (TextView)this.findCachedView(R.id.tv_select_all);
StoryPresenter currentPresenter = this.selection;
int textRes;
if (currentPresenter != null && currentPresenter.isAllSelected()) {
textRes = R.string.deselect;
} else {
textRes = R.string.select_all;
}

CharSequence text = (CharSequence)this.getString(textRes);
selectAllView.setText(text);
}

private final void loadStories() {
StoryPresenter presenter = this.selection;
if (presenter != null) {
presenter.loadStories();
}

}

private final void confirmDelete() {
LinearLayout deleteLayout = (LinearLayout)this.findCachedView(R.id.ll_my_story_delete);
// Only act when there is something selected to delete
if (deleteLayout.isSelected()) {
OptionDialogFragment dialog;
// Built on first use and kept in deleteDialog, so later taps show the same instance again.
if ((dialog = this.deleteDialog) == null) {
dialog = this.createDeleteDialog();
}

dialog.show(this.getSupportFragmentManager(), (String)null);
}
}

private final OptionDialogFragment createDeleteDialog() {
 String editDeleteText = this.getResources().getString(R.string.edit_delete);
 String warningText = this.getResources().getString(R.string.my_story_delete_warning_dialog_title);
 String cancelText = this.getResources().getString(R.string.cancel);
 String confirmText = this.getResources().getString(R.string.confirm);
 OptionDialogFragment dialog = OptionDialogFragment.newInstance((Context)this, editDeleteText, warningText, 8, cancelText, confirmText, true, true);
 // Both buttons dismiss the dialog through the deleteDialog field, which is assigned below before
 // the dialog can ever be shown.
 dialog.setListener((OptionDialogFragment.OptionListener)(new OptionDialogFragment.OptionListener() {
@Override
public void onCancel(int dialogId) {
OptionDialogFragment it = MyStoryActivity.getDeleteDialog(MyStoryActivity.this);
if (it != null) {
it.dismiss();
}

}

@Override
public void onConfirm(int dialogId) {
StoryPresenter presenter = MyStoryActivity.getSelection(MyStoryActivity.this);
if (presenter != null) {
// The presenter is asked to delete the selected stories before the dialog is dismissed.
presenter.deleteSelected();
}

OptionDialogFragment it = MyStoryActivity.getDeleteDialog(MyStoryActivity.this);
if (it != null) {
it.dismiss();
}

}
}));
dialog.setCancelable(true);
// Storing the dialog here lets confirmDelete reuse it and gives the listeners above an instance to
// dismiss.
this.deleteDialog = dialog;
dialog = this.deleteDialog;
return dialog;
}

private final void exitEditMode() {
this.editing = false;
TextView editView = (TextView)this.findCachedView(R.id.tv_edit);
StoryPresenter presenter = this.selection;
int visibility;
// After edit mode ends, the edit button comes back only if the presenter reports isEditable; with
// no presenter it stays hidden.
if (presenter != null && presenter.isEditable()) {
visibility = 0;
} else {
visibility = 8;
}

editView.setVisibility(visibility);
TextView selectAllView = (TextView)this.findCachedView(R.id.tv_select_all);
// Undoes enterEditMode: the label is reset, the select-all, cancel, delete bar and edit panel are
// hidden, and the delete bar is unselected.
selectAllView.setText((CharSequence)this.getString(R.string.select_all));
selectAllView = (TextView)this.findCachedView(R.id.tv_select_all);
selectAllView.setVisibility(8);
TextView cancelView = (TextView)this.findCachedView(R.id.tv_cancel);
cancelView.setVisibility(8);
LinearLayout deleteLayout = (LinearLayout)this.findCachedView(R.id.ll_my_story_delete);
deleteLayout.setSelected(false);
deleteLayout = (LinearLayout)this.findCachedView(R.id.ll_my_story_delete);
deleteLayout.setVisibility(8);
View editPanel = this.findCachedView(R.id.view_edit);
editPanel.setVisibility(8);
StoryPresenter currentPresenter = this.selection;
if (currentPresenter != null) {
// The presenter leaves editing before the adapter drops select mode and every row is rebound.
currentPresenter.exitEditing();
}

StoryHomeAdapter storyAdapter = this.adapter;
if (storyAdapter != null) {
storyAdapter.setSelectMode(false);
}

StoryHomeAdapter currentAdapter = this.adapter;
if (currentAdapter != null) {
currentAdapter.notifyDataSetChanged();
}

}

// Accessors used by the listeners above
public static final void callConfirmDelete(MyStoryActivity activity) {
activity.confirmDelete();
}

/**
 * Each of these static helpers forwards to the matching member of the given activity; the click
 * listeners and ItemClickHandler above call them.
 */
public static final void callToggleSelectAll(MyStoryActivity activity) {
activity.toggleSelectAll();
}

public static final void callEnterEditMode(MyStoryActivity activity) {
activity.enterEditMode();
}

public static final void callExitEditMode(MyStoryActivity activity) {
activity.exitEditMode();
}

public static final boolean isEditing(MyStoryActivity activity) {
return activity.editing;
}

public static final StoryPresenter getSelection(MyStoryActivity activity) {
return activity.selection;
}

public static final OptionDialogFragment getDeleteDialog(MyStoryActivity activity) {
return activity.deleteDialog;
}

public View findCachedView(int viewId) {
if (this.viewCache == null) {
this.viewCache = new HashMap();
}

View view;
// Each id is looked up once and its view is remembered. A null result is stored too but reads back
// as null, so an id that finds no view is searched again on every call.
if ((view = (View)this.viewCache.get(viewId)) == null) {
view = this.findViewById(viewId);
this.viewCache.put(viewId, view);
}

return view;
}
}
