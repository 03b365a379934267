package com.fenleza.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenleza.common.icon.ArrowLevelDrawable;
import com.fenleza.common.icon.RoundRectDrawable;
import com.fenleza.silentcamera.R;

/**
 * The content view of a dialog, built in code: a title bar followed by
 * a message, an editor, a list or a check box, depending on the dialog type.
 */
public class MessageDialog extends LinearLayout {

	/**
	 * The type decides which parts the constructor builds. Setters for a part assume that the type
	 * built it.
	 */
	private static final int COMMON_DIALOG = 0,
							 SCROLL_DIALOG = 1,
							 EDIT_BOX_DIALOG = 2,IMPORT_DIALOG = 3,CONFIRM_DIALOG = 4,OPTIONS_DIALOG = 5,ICON_TITLE_DIALOG = 6;
	private Context context = null;
	private Resources res   = null;
	private int dialogType  = 0;
	private float density   = 0f;
	// the ImageView to show the icon of the dialog
	private ImageView titleIcon = null;
	// the TextView to show the title of the dialog
	private TextView titleView = null;
	// the TextView to show the message of the dialog
	private TextView messageView = null;
	// the container for editor
	private LinearLayout editBoxContainer = null;
	// the editor to enter a text
	private EditText editorView = null;
	// the divider below the editor
	private ImageView editorDivider = null;
	// the ListView to show a list of items to choose
	private ListView listView = null;
	// the check-box container
	private LinearLayout checkBoxContainer  = null;
	// the ImageView to show the check icon
	private ImageView checkBoxIconView = null;
	// the drawable of the icon
	private ArrowLevelDrawable checkIcon = null;
	// the text view for the check prompt
	private TextView checkPromptView = null;

// ...life cycle...
	/**
	 * Construct the dialog content for the given dialog type (0 to 6);
	 * any other type gets no child views.
	 **/
	public MessageDialog(Context paramContext, int paramType){
		super(paramContext);
		context = paramContext;
		dialogType = paramType;
		res = getResources();
		// get the scaled density
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		density = metrics.scaledDensity;
		// set up the root container
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.color.dialog__background);
		// assemble the views, do nothing while default.
		switch ( dialogType ) {
			// Parts per type: a title icon only for ICON_TITLE_DIALOG, a list only for
			// IMPORT_DIALOG, a check box for CONFIRM and OPTIONS, an editor for EDIT_BOX and
			// OPTIONS, and a message for every type but IMPORT.
			case COMMON_DIALOG:
				addTitleBar();
				addMessage();
				break;
			case SCROLL_DIALOG:
				addTitleBar();
				addScrollMessage();
				break;
			case EDIT_BOX_DIALOG:
				addTitleBar();
				addMessage();
				addEditor();
				break;
			case IMPORT_DIALOG:
				addTitleBar();
				addList();
				break;
			case CONFIRM_DIALOG:
				addTitleBar();
				addScrollMessage();
				addCheckBox();
				break;
			case OPTIONS_DIALOG:
				addTitleBar();
				addMessage();
				addCheckBox();
				addEditor();
				break;
			case ICON_TITLE_DIALOG:
				addTitleIconBar();
				addMessage();
				break;
		}
	}

// ...constructing views...
	/** Add the title bar */
	private void addTitleBar(){
		// init the TextView to show the title
		titleView = new TextView(context);
		// define the height of the title bar from the dimension
		final int titleBarHeight = res.getDimensionPixelSize(R.dimen.title_bar_height);
		// This bar's height comes from a dimension resource, unlike the icon title bar's fixed 50
		// units.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, titleBarHeight);
		// set the attributes of the TextView
		titleView.setBackgroundColor(res.getColor(R.color.title_bar_bkg_color));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setTextColor(Color.WHITE);
		titleView.setShadowLayer(1, 1, 1, Color.BLACK);
		titleView.setGravity(Gravity.CENTER);
		titleView.setSingleLine(true);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		final int padding = Math.round(10*density);
		titleView.setPadding(padding, 0, padding, 0);
		addView(titleView, params);
		// add a divider below the title bar
		ImageView divider = new ImageView(context);
		divider.setBackgroundResource(R.drawable.common__divider_horizontal__light2);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(divider, params);
	}
	/** Add the title bar with an icon */
	private void addTitleIconBar(){
		// init the container for icon/label
		LinearLayout titleIconBox = new LinearLayout(context);
		titleIconBox.setOrientation(LinearLayout.HORIZONTAL);
		titleIconBox.setBackgroundColor(res.getColor(R.color.title_bar_bkg_color));
		// define the height of the title bar
		final int titleBarHeight = Math.round(50*density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, titleBarHeight);
		addView(titleIconBox, params);
		// init the ImageView to show the title icon
		titleIcon = new ImageView(context);
		final int iconSpacing = Math.round(5*density);
		titleIcon.setPadding(iconSpacing, iconSpacing, iconSpacing, iconSpacing);
		// The icon is square at the bar's height. At density 2 that is 100 px minus 10 px padding
		// per side, leaving 80 px for the image.
		params = new LinearLayout.LayoutParams(titleBarHeight, titleBarHeight);
		params.leftMargin = iconSpacing*2;
		titleIconBox.addView(titleIcon, params);
		// init the TextView to show the title
		titleView = new TextView(context);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.setMargins(iconSpacing, 0, 0, 0);
		// set the attributes of the TextView
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setTextColor(Color.WHITE);
		titleView.setShadowLayer(1, 1, 1, Color.BLACK);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleView.setSingleLine(true);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleIconBox.addView(titleView, params);
		// add a divider below the title bar
		ImageView divider = new ImageView(context);
		divider.setBackgroundResource(R.drawable.common__divider_horizontal__light2);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(divider, params);
	}
	/** Add the message view below the title */
	private void addMessage(){
		messageView = new TextView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// set the attributes of the TextView
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		messageView.setTypeface(Typeface.DEFAULT_BOLD);
		messageView.setTextColor(Color.BLACK);
		messageView.setShadowLayer(1, 1, 1, Color.WHITE);
		messageView.setGravity(Gravity.CENTER_VERTICAL);
		final int paddingX = Math.round(10*density),paddingY = Math.round(10*density);
		messageView.setPadding(paddingX, paddingY, paddingX, paddingY);
		messageView.setMinHeight(Math.round(50*density));
		addView(messageView, params);
		// add a divider below the message
		ImageView divider = new ImageView(context);
		divider.setBackgroundResource(R.drawable.common__divider_horizontal__light2);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(divider, params);
	}
	/** Add the message view below the title inside a scroll view */
	private void addScrollMessage(){
		ScrollView scrollView = new ScrollView(context);
		// Height 0 with weight 1 gives the scroll view only the space left by the other rows, so
		// long text scrolls instead of pushing the check box and divider out.
		addView(scrollView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
		messageView = new TextView(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// set the attributes of the TextView
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		messageView.setTypeface(Typeface.DEFAULT_BOLD);
		messageView.setTextColor(Color.BLACK);
		messageView.setShadowLayer(1, 1, 1, Color.WHITE);
		messageView.setGravity(Gravity.CENTER_VERTICAL);
		final int paddingX = Math.round(10*density),paddingY = Math.round(10*density);
		messageView.setPadding(paddingX, paddingY, paddingX, paddingY);
		messageView.setMinHeight(Math.round(50*density));
		scrollView.addView(messageView, params);
		// add a divider below the message
		ImageView div = new ImageView(context);
		div.setBackgroundResource(R.drawable.common__divider_horizontal__light2);
		addView(div, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}
	/**
	 * Add the edit box in a rounded container, followed by a divider.
	 **/
	private void addEditor(){
		// The container and the editor share one height; with the 5-unit margins above and below,
		// the row takes 50 units.
		final int height = Math.round(40*density),
				 horizontalPadding = Math.round(10*density),
				 topBottomMargin = Math.round(5*density);
		// init the container for the editor view
		editBoxContainer = new LinearLayout(context);
		editBoxContainer.setBackgroundDrawable(new RoundRectDrawable());
		// set layout params with margins for the editor container
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		params.leftMargin = horizontalPadding;
		params.rightMargin = horizontalPadding;
		params.topMargin = topBottomMargin;
		params.bottomMargin = topBottomMargin;
		addView(editBoxContainer, params);
		// init the editor view
		editorView = new EditText(context);
		LinearLayout.LayoutParams editorlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		// set the attributes of the TextView
		editorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		editorView.setTypeface(Typeface.DEFAULT_BOLD);
		editorView.setTextColor(Color.BLACK);
		editorView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
		editorView.setBackgroundColor(Color.TRANSPARENT);
		editorView.setCursorVisible(true);		// make cursor visible
		editBoxContainer.addView(editorView, editorlayoutParams);
		// add the divider
		editorDivider = new ImageView(context);
		editorDivider.setBackgroundResource(R.drawable.common__divider_horizontal__light2);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(editorDivider, params);
	}
	/**
	 * Set single line for editor.
	 **/
	public void setEditorSingleLine(boolean paramSingleLine){
		// There is no null check here: only EDIT_BOX and OPTIONS dialogs have an editor.
		editorView.setSingleLine(paramSingleLine);
	}
	/**
	 * Set hint text for the editor as default content
	 * @param paramHint the hint text to be put on the prompt editor
	 **/
	public void setEditorHint(String paramHint){
		if ( this.editorView != null ) {
			this.editorView.setHint(paramHint);
		}
	}
	/**
	 * Set hint text for the editor as default content
	 * @param paramResId the string resource id for the hint text shown on the prompt editor
	 **/
	public void setEditorHint(int paramResId){
		if ( this.editorView != null ) {
			this.editorView.setHint(paramResId);
		}
	}
	/**
	 * Set text for the editor as default content
	 * @param paramContent the text to be put on the prompt editor
	 **/
	public void setEditorContent(String paramContent){
		if ( this.editorView != null ) {
			this.editorView.setText(paramContent);
			// Puts the cursor after the new text.
			this.editorView.setSelection(paramContent.length());
		}
	}
	/**
	 * Set the editor's visibility to be VISIBLE/GONE.
	 * @param paramVisibility VISIBLE to show and GONE to hide.
	 **/
	public void setEditorVisibility(int paramVisibility){
		if ( this.editBoxContainer != null ) {
			this.editBoxContainer.setVisibility(paramVisibility);
			// set cursor to the editor
			if ( paramVisibility == VISIBLE ) {
				editorView.requestFocus();
			}
		}
		if ( this.editorDivider != null ) {
			this.editorDivider.setVisibility(paramVisibility);
		}
	}
	/** Add the list for the import dialog */
	private void addList(){
		listView = new ListView(context);
		listView.setBackgroundColor(res.getColor(R.color.dialog__background));
		// set cacheColorHint to the same background
		listView.setCacheColorHint(res.getColor(R.color.dialog__background));
		// set a divider for each row of list items
		listView.setDivider(res.getDrawable(R.drawable.common__divider_horizontal__light2));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(listView, params);
		// add a divider below the list
		ImageView div = new ImageView(context);
		div.setBackgroundResource(R.drawable.common__divider_horizontal__light2);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(div, params);
	}
	/** Add the check box row */
	private void addCheckBox(){
		final int iconSize = Math.round(50*density);
		// init the container for the check icon view
		checkBoxContainer = new LinearLayout(context);
		checkBoxContainer.setOrientation(LinearLayout.HORIZONTAL);
		checkBoxContainer.setBackgroundResource(R.drawable.common_selector__normal_transparent__press_bkg_click1);
		// init the icon for the checkbox
		checkBoxIconView = new ImageView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
		checkBoxContainer.addView(checkBoxIconView, params);
		// add the icon's drawable
		checkIcon = new ArrowLevelDrawable();
		checkBoxIconView.setImageDrawable(checkIcon);
		// Starts at level 1 with the gray prompt; updateCheckBox() flips it.
		checkBoxIconView.setImageLevel(1);
		// init the text view for the check label
		checkPromptView = new TextView(context);
		LinearLayout.LayoutParams checkPromptParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// set the attributes of the TextView
		checkPromptView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		checkPromptView.setTypeface(Typeface.DEFAULT_BOLD);
		checkPromptView.setTextColor(Color.GRAY);
		checkPromptView.setShadowLayer(1, 1, 1, Color.WHITE);
		checkPromptView.setGravity(Gravity.CENTER_VERTICAL);
		checkPromptView.setMinHeight(Math.round(50*density));
		checkBoxContainer.addView(checkPromptView, checkPromptParams);
		final int paddingRight = Math.round(10*density);
		checkPromptView.setPadding(0, 0, paddingRight, 0);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(checkBoxContainer, params);
		// The default click only toggles. setOnCheckBoxClickListener() replaces this listener.
		checkBoxContainer.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View paramView){
				// toggle the check state
				updateCheckBox();
			}
		});
		// add a divider
		ImageView div = new ImageView(context);
		div.setBackgroundResource(R.drawable.common__divider_horizontal__light2);
		addView(div, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}
	/**
	 * Toggle the check icon's level between 0 and 1, then color the prompt
	 * black when the new level is 0 and gray otherwise.
	 **/
	final void updateCheckBox(){
		// setImageLevel() on the view sets checkIcon's level, so the second check reads the new
		// level: black at 0, gray at 1.
		if ( checkIcon.getLevel() == 0 ) {
			checkBoxIconView.setImageLevel(1);
		} else {
			checkBoxIconView.setImageLevel(0);
		}
		if ( checkIcon.getLevel() == 0 ) {
			checkPromptView.setTextColor(Color.BLACK);
		} else {
			checkPromptView.setTextColor(Color.GRAY);
		}
		checkBoxIconView.invalidate();
		checkPromptView.invalidate();
	}
// ...the supply methods for the dialogs...
	/**
	 * Set a click listener event for the check box in the dialog.
	 * @param l the click listener to listen the check box being clicked
	 **/
	public void setOnCheckBoxClickListener(final OnClickListener l){
		// This replaces the default toggle listener, so it toggles first and then calls l, which
		// sees the new state. Only CONFIRM and OPTIONS dialogs have a check box.
		checkBoxContainer.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View paramView){
				// toggle the check state
				updateCheckBox();
				if ( l != null ) {
					l.onClick(paramView);
				}
			}
		});
	}
	/**
	 * Set a drawable to be the icon of the dialog.
	 *
	 * @param paramIcon the drawable of icon for the dialog.
	 **/
	public void setTitleIcon(Drawable paramIcon){
		// Only ICON_TITLE_DIALOG creates titleIcon.
		titleIcon.setImageDrawable(paramIcon);
	}
	/**
	 * Set title text for the dialog as title.
	 *
	 * @param paramTitle the title content in string resource id
	 **/
	public void setTitle(int paramTitle){
		titleView.setText(paramTitle);
	}
	/**
	 * Set title text for the dialog as title.
	 *
	 * @param paramTitle the title content in string
	 **/
	public void setTitle(String paramTitle){
		titleView.setText(paramTitle);
	}
	/**
	 * Set text message for the dialog as message.
	 * @param paramMessage the message content in string resource id
	 **/
	public void setMessage(int paramMessage){
		// IMPORT_DIALOG has no message view.
		messageView.setText(paramMessage);
	}
	/**
	 * Set text message for the dialog as message.
	 * @param paramMessage the message content in string
	 **/
	public void setMessage(String paramMessage){
		messageView.setText(paramMessage);
	}
	/**
	 * Get the content of the editor.
	 **/
	public String getEditorContent(){
		// The text is trimmed, and is empty when the dialog type has no editor.
		return this.editorView != null ? this.editorView.getText().toString().trim() : "";
	}
	/**
	 * Set an adapter to provide the data.
	 * @param adapter the adapter to provide the data and display the data for the list dialog
	 **/
	public void setAdapter(BaseAdapter adapter){
		// Only IMPORT_DIALOG creates the list.
		listView.setAdapter(adapter);
	}
	/**
	 * Set the listener for clicks on the list items; the dialog is dismissed after a click.
	 * @param outerListener the listener to listen the item being selected by click.
	 **/
	public void setOnItemClickListener(final AdapterView.OnItemClickListener outerListener, final Dialog paramDialog){
		// The outer listener runs before the dialog is dismissed, and every item click dismisses
		// it.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> paramParent, View paramView, int paramPosition, long paramId){
				// call the outer listener to show the result for the clicking on the list item view
				outerListener.onItemClick(paramParent, paramView, paramPosition, paramId);
				// dismiss this dialog after the user select an item
				paramDialog.dismiss();
			}
		});
	}
	/**
	 * Set prompt text for the check prompt.
	 * @param paramPrompt the prompt string for the check box
	 **/
	public void setCheckPrompt(String paramPrompt){
		// Only CONFIRM and OPTIONS dialogs create the prompt.
		checkPromptView.setText(paramPrompt);
	}
}
