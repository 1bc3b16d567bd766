/*
 * Factory for widgets built in code, all bound to the Context given at construction and styled
 * from the colours, text size and text unit held in static Config fields. Callers take a view and
 * then usually replace its layout params, orientation or gravity before adding it to a parent. The
 * defaults assume a LinearLayout parent, which matches how ActBase and its subclasses nest these
 * views.
 */
package ghost.an.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ghost.an.common.Config;

import java.util.Random;

public class BaseView {
	private Context context;
	
	public BaseView(Context cont) {
		context = cont;
	}

	public LinearLayout getLinearLayout() {
		LinearLayout linear = new LinearLayout(context);
		// A fresh random id in 0 to Integer.MAX_VALUE - 1 is drawn on each call, so the same
		// screen gets different ids each time it is built.
		linear.setId(new Random().nextInt(Integer.MAX_VALUE));
		// These params assume a LinearLayout parent, and callers often replace them.
		linear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// Vertical by default; callers that want a row, as ActConfig does, switch to HORIZONTAL.
		linear.setOrientation(LinearLayout.VERTICAL);
		linear.setBackgroundColor(Config.BG_COLOR);
        // One-pixel padding on every side; ActBase resets it to 0 for its background.
        linear.setPadding(1,1,1,1);
		
		return linear;
	}
	
	public RelativeLayout getRelativeLayout() {
		RelativeLayout relative = new RelativeLayout(context);
		relative.setId(new Random().nextInt(Integer.MAX_VALUE));
		relative.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		relative.setBackgroundColor(Config.BG_COLOR);
		relative.setPadding(1,1,1,1);
		
		return relative;
	}
	
	public TextView getTextView() {
		TextView tv = new TextView(context);
		tv.setBackgroundColor(Config.BG_COLOR);
		tv.setTextColor(Config.TEXT_COLOR);
		// TEXT_TYPE is the unit given to setTextSize, so TEXT_SIZE is read in that unit.
		tv.setTextSize(Config.TEXT_TYPE, Config.TEXT_SIZE);
		tv.setGravity(Gravity.CENTER);
		tv.setText("");
		
		return tv;
	}
	
	public Button getButton() {
		Button btn = new Button(context);
		btn.setId(new Random().nextInt(Integer.MAX_VALUE));
		btn.setTextColor(Config.TEXT_COLOR);
		btn.setTextSize(Config.TEXT_TYPE, Config.TEXT_SIZE);
		btn.setGravity(Gravity.CENTER);
		btn.setText("");
		
		return btn;
	}
	
	public CheckBox getCheckBox() {
		CheckBox checkbox = new CheckBox(context);
		checkbox.setTextColor(Config.TEXT_COLOR);
		checkbox.setTextSize(Config.TEXT_TYPE, Config.TEXT_SIZE);
		checkbox.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		
		return checkbox;
	}
	
	public EditText getEditText() {
		EditText edit = new EditText(context);
		edit.setSingleLine();
		edit.setPadding(5, 5, 5, 5);
		edit.setBackgroundColor(Config.BG_COLOR);
		edit.setTextColor(Config.TEXT_COLOR);
		edit.setTextSize(Config.TEXT_TYPE, Config.TEXT_SIZE);
		edit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// Plain text input by default; ActConfig switches its interval field to numbers.
		edit.setInputType(InputType.TYPE_CLASS_TEXT);
		// Handed to the input method as a private option string, which only keyboards that read it
		// act on.
		edit.setPrivateImeOptions("defaultInputmode=korea;");
		
		return edit;
	}
	
	public ImageView getImageView() {
		ImageView img = new ImageView(context);
		img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// CENTER_CROP scales the image to cover both dimensions while keeping its aspect ratio,
		// and crops whatever overflows.
		img.setScaleType(ScaleType.CENTER_CROP);
		
		return img;
	}
	
	public ViewPager getViewPager() {
		ViewPager vp = new ViewPager(context);
		// ViewPager needs a view id when its adapter adds fragments, hence the id here.
		vp.setId(new Random().nextInt(Integer.MAX_VALUE));
		vp.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		vp.setPadding(0, 0, 0, 0);
		
		return vp;
	}
	
	public ScrollView getScrollView() {
		ScrollView sv = new ScrollView(context);
		sv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		sv.setHorizontalScrollBarEnabled(false);
		// A fading edge length of 0 turns off the fade drawn at the scroll ends.
		sv.setFadingEdgeLength(0);
		
		return sv;
	}
	
	public Gallery getGallery() {
		Gallery gallery = new Gallery(context);
		gallery.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
		// Items are placed 5 pixels apart.
		gallery.setSpacing(5);
		
		return gallery;
	}
	
	public GridView getGridView() {
		GridView grid = new GridView(context);
		grid.setBackgroundColor(Config.BG_COLOR);
		grid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		grid.setGravity(Gravity.CENTER);
		// AUTO_FIT with STRETCH_COLUMN_WIDTH fits as many columns as the width allows and widens
		// them to fill the row; ActConfig and ActImageSelect replace this with a fixed count.
		grid.setNumColumns(GridView.AUTO_FIT);
		grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		
		return grid;
	}
	
	public ListView getListView() {
		ListView list = new ListView(context);
		list.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		return list;
	}
	
	public RadioButton getRadioButton() {
		RadioButton radio = new RadioButton(context);
		radio.setTextColor(Config.TEXT_COLOR);
		radio.setTextSize(Config.TEXT_TYPE, Config.TEXT_SIZE);
		radio.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		
		return radio;
	}
}
