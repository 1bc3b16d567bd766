/*
 * Shows the saved wallpaper thumbnails from the app's external cache as a grid and lets the user
 * delete one. init sizes the square cells from the shorter screen side, makes sure the image and
 * thumbnail folders exist, and lists the thumbnail folder in sorted order. getView then fills each
 * cell from that list. Clicking a cell stores its file name in the adapter-wide DEL_FILENAME and
 * opens a confirm dialog. Confirming deletes the same-named file from both folders, after which
 * init reloads the list and the grid is notified.
 */
package ghost.an.wallpaper.autochanger.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ghost.an.common.Config;
import ghost.an.common.LogManager;
import ghost.an.wallpaper.autochanger.R;
import ghost.an.wallpaper.autochanger.data.Constants;

import java.io.File;
import java.util.Arrays;

public class AdapterWallpaperImage extends BaseAdapter{
    private Context context;
    private File[] fThumbnailList;
    private int thumbnailSize;
    private String CACHE_DIR;

    public AdapterWallpaperImage(Context context) {
        this.context = context;
        init();
    }

    private void init(){
        // Every path in this class is this directory plus a folder constant plus a file name,
        // joined as plain strings with no separator added here.
        CACHE_DIR = context.getExternalCacheDir().getAbsolutePath();
        // Cells are square and sized from the shorter screen side, so the column count fits in
        // either orientation; for example, width 1080, height 1920 and 3 columns give 1080 / 3 - 5
        // = 355 pixels.
        if(Config.DISPLAY_HEIGHT < Config.DISPLAY_WIDTH) {
            thumbnailSize = Config.DISPLAY_HEIGHT / Config.THUMBNAIL_NUM_COLUMN - 5;
        }else{
            thumbnailSize = Config.DISPLAY_WIDTH / Config.THUMBNAIL_NUM_COLUMN - 5;
        }
        try{
            // data1 holds the images, data0 their thumbnails
            File fImgDir = new File(CACHE_DIR+Constants.FOLDER_IMAGE);
            File fThumbDir = new File(CACHE_DIR+Constants.FOLDER_THUMBNAIL);
            if(!fImgDir.exists())
                fImgDir.mkdir();
            if(!fThumbDir.exists())
                fThumbDir.mkdir();
        }catch(Exception e){
            LogManager.Error("Cache Dir Check Exception="+e);
        }
        // Only the thumbnail folder decides what the grid shows. Sorting keeps the cell order
        // stable between reloads, since File compares by path.
        fThumbnailList = new File(CACHE_DIR+Constants.FOLDER_THUMBNAIL).listFiles();
        Arrays.sort(fThumbnailList);
    }

    private void refresh(){
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fThumbnailList.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new GridViewItemView(context);
        }

        GridViewItemView targetView = (GridViewItemView) convertView;
        // The tag carries the bare file name, which the click handler later uses to reach both the
        // thumbnail and the full image.
        targetView.ivThumbnail.setTag(fThumbnailList[position].getName());
        targetView.ivThumbnail.setImageBitmap(BitmapFactory.decodeFile(fThumbnailList[position].getAbsolutePath()));

        return convertView;
    }

    public class GridViewItemView extends LinearLayout {
        ImageView ivThumbnail;

        public GridViewItemView(Context context) {
            super(context);
            initialize();
        }

        public GridViewItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initialize();
        }

        /**
         * The name is written to the outer DEL_FILENAME rather than passed along, so the dialog
         * and the delete act on the most recently clicked cell.
         */
        View.OnClickListener onClickListenerImage = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DEL_FILENAME = v.getTag().toString();
                photoDeleteDialog();
            }
        };

        private void initialize() {
            // Converts 5 density-independent pixels to pixels, e.g. 15 at density 3.0.
            int iPadding = Math.round(5 * getResources().getDisplayMetrics().density);
            setOrientation(LinearLayout.VERTICAL);
            setLayoutParams(new AbsListView.LayoutParams(thumbnailSize, thumbnailSize));
            setBackgroundColor(Config.BG_COLOR);
            setPadding(iPadding, iPadding, iPadding, iPadding);

            ivThumbnail = new ImageView(getContext());
            ivThumbnail.setBackgroundColor(Config.BG_COLOR);
            ivThumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ivThumbnail.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            ivThumbnail.setOnClickListener(onClickListenerImage);

            addView(ivThumbnail);
        }

        private void photoDeleteDialog(){
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            // The dialog is not cancelable, so back or an outside tap cannot close it; only the
            // two buttons can.
            builder.setMessage(R.string.MSG_IMG_DELETEE)
                    .setCancelable(false)
                    .setTitle("")
                    .setPositiveButton(R.string.BTN_CONFIRM, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            imgDelete();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.BTN_CANCEL, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            builder.create().show();
        }

        /**
         * A failed File.delete returns false without throwing, so only unexpected exceptions reach
         * the log. Either way, init re-reads the thumbnail folder and refresh redraws the grid.
         */
        private void imgDelete(){
            try{
                File fImg = new File(CACHE_DIR+Constants.FOLDER_IMAGE+DEL_FILENAME);
                File fThumb = new File(CACHE_DIR+Constants.FOLDER_THUMBNAIL+DEL_FILENAME);

                fImg.delete();
                fThumb.delete();
            }catch(Exception e){
                LogManager.Error( "imgDelete Exception="+e);
            }
            init();
            refresh();
        }

    }

    /**
     * Holds the name of the file chosen for deletion. A cell click sets it and imgDelete reads it,
     * using the same name in both the image and thumbnail folders.
     */
    private String DEL_FILENAME;

}
