/*
 * Lets the user browse device images through MediaStore on two levels and mark images in a grid.
 * At the root, the list holds one folder entry per distinct bucket name; inside a bucket, it holds
 * a ".." entry followed by that bucket's images. Cells tag themselves with their position so the
 * click handler can look up the DaoImage in lstImage. Folder entries call moveDir, which changes
 * CUR_DIR, rebuilds the list with init and notifies the grid, while image entries flip their check
 * flag. Callers read the marks through getItem.
 */
package ghost.an.wallpaper.autochanger.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ghost.an.common.Config;
import ghost.an.common.LogManager;
import ghost.an.wallpaper.autochanger.R;
import ghost.an.wallpaper.autochanger.dao.DaoImage;
import ghost.an.wallpaper.autochanger.data.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterWallpaperImageSelect extends BaseAdapter {
    private Context context;
    private final String DIR_ROOT = "ROOT";
    private final String DIR_PARENT = "..";
    /**
     * Holds either DIR_ROOT or a bucket display name; init reads it to choose which query to run.
     */
    private String CUR_DIR = DIR_ROOT;
    private ArrayList<DaoImage> lstImage;
    private int thumbnailSize;

    public AdapterWallpaperImageSelect(Context context) {
        lstImage = new ArrayList<>();
        this.context = context;
        init();
    }

    private void refresh(){
        notifyDataSetChanged();
    }

    private void init(){
        if(Config.DISPLAY_HEIGHT < Config.DISPLAY_WIDTH) {
            // Uses the same square sizing as the saved-image grid but without the 5 pixel margin,
            // so width 1080 with 3 columns gives 360.
            thumbnailSize = Config.DISPLAY_HEIGHT / Config.THUMBNAIL_NUM_COLUMN;
        }else{
            thumbnailSize = Config.DISPLAY_WIDTH / Config.THUMBNAIL_NUM_COLUMN;
        }
        // The list is rebuilt from scratch with new DaoImage objects, so any checks made before a
        // folder change are dropped.
        lstImage.clear();
        Cursor cursor;
        if(CUR_DIR.equals(DIR_ROOT)) {
            // list the distinct image folders
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME}, "",
                    null, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);

            // Each image row repeats its bucket name, so the map keeps one entry per name. The
            // map's key order, not the query's sort, sets the order of the folders.
            HashMap<String, String> mapDir = new HashMap<>();
            while (cursor.moveToNext()) {
                mapDir.put(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)),
                        cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)));
            }

            for (String key : mapDir.keySet()) {
                DaoImage daoImage = new DaoImage();
                daoImage.setName(key);
                daoImage.setDir(true);
                lstImage.add(daoImage);
            }


        }else{
            // Images are matched by bucket display name alone, so every folder sharing that name
            // contributes rows. DATA gives the file path used later for decoding.
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] { MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA },
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME+" = ?",
                    new String[]{CUR_DIR} ,"");

            // The ".." entry always sits at position 0 of a folder view and is the only way back
            // to the root.
            DaoImage daoImage = new DaoImage();
            daoImage.setName(DIR_PARENT);
            daoImage.setDir(true);
            lstImage.add(daoImage);

            while(cursor.moveToNext()){
                DaoImage daoImage2 = new DaoImage();
                daoImage2.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME)));
                daoImage2.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
                lstImage.add(daoImage2);
            }
        }
        cursor.close();
    }

    @Override
    public int getCount() {
        return lstImage.size();
    }

    @Override
    public DaoImage getItem(int position) {
        return lstImage.get(position);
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
        DaoImage daoImg = lstImage.get(position);
        // Recycled cells still carry the previous item's state, so the check frame, tag and label
        // are reset for every position.
        targetView.setChecked(daoImg.isCheck());
        targetView.setTag(position);

        try{
            if(daoImg.isDir()){
                if(daoImg.getName().equals(DIR_PARENT)){
                    targetView.setTvBgColor(false);
                    targetView.tvName.setText("");
                    targetView.ivThumbnail.setImageResource(R.drawable.bg_folder_up);
                }else {
                    targetView.setTvBgColor(true);
                    targetView.tvName.setText(daoImg.getName());
                    targetView.ivThumbnail.setImageResource(R.drawable.bg_folder_01);
                }
            }else{
                targetView.setTvBgColor(false);
                targetView.tvName.setText("");
                // The EXIF orientation yields the angle the picture must be turned to display
                // upright.
                ExifInterface exif = new ExifInterface(daoImg.getPath());
                int iRotate = Constants.getImageOrientationRotate(exif);
                Bitmap bmp;
                // The embedded EXIF thumbnail avoids decoding the full-size file; without one, the
                // whole image is decoded.
                if(exif.hasThumbnail()){
                    byte[] thumbdata = exif.getThumbnail();
                    bmp = BitmapFactory.decodeByteArray(thumbdata, 0, thumbdata.length);
                }else{
                    bmp = BitmapFactory.decodeFile(daoImg.getPath());
                }
                Matrix matrix = new Matrix();
                matrix.postRotate(iRotate);
                // The rotated copy is built at the bitmap's own size. An unreadable file makes
                // decodeFile return null, so getWidth throws and the catch below handles the cell.
                targetView.ivThumbnail.setImageBitmap(
                        Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true));
            }
        }catch(Exception e){
            LogManager.Error( "ExifInterface Exception="+e);
            // A recycled cell would otherwise keep the previous item's thumbnail.
            targetView.ivThumbnail.setImageBitmap(null);
        }

        return convertView;
    }

    public class GridViewItemView extends LinearLayout {
        ImageView ivThumbnail;
        RelativeLayout llBorder;
        TextView tvName;
        boolean bChecked = false;

        public GridViewItemView(Context context) {
            super(context);
            initialize();
        }

        public GridViewItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initialize();
        }

        private void initialize() {
            // This padding is 5 raw pixels, not scaled by screen density.
            setLayoutParams(new AbsListView.LayoutParams(thumbnailSize, thumbnailSize));
            setBackgroundColor(Config.BG_COLOR);
            setPadding(5, 5, 5, 5);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    GridViewItemView view = (GridViewItemView)v;
                    // The tag is the position set by the latest getView call for this cell.
                    int position = (int)v.getTag();
                    DaoImage img = lstImage.get(position);
                    if(img.isDir()){
                        view.moveDir(img.getName());
                    }else {
                        boolean newChecked = !view.isChecked();
                        view.setChecked(newChecked);
                        // Writing the flag back to the DaoImage keeps the mark when this cell is
                        // recycled for another position, because getView restores it from there.
                        lstImage.get(position).setCheck(newChecked);
                    }

                }
            });

            // The border layout's 10 pixel padding is where the selection color shows, forming a
            // frame around the thumbnail.
            llBorder = new RelativeLayout(getContext());
            llBorder.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            llBorder.setBackgroundColor(Config.BG_COLOR);
            llBorder.setPadding(10, 10, 10, 10);

            ivThumbnail = new ImageView(getContext());
            ivThumbnail.setBackgroundColor(Config.BG_COLOR);
            ivThumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ivThumbnail.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));

            tvName = new TextView(getContext());
            tvName.setTextColor(Config.TEXT_COLOR);
            tvName.setTextSize(Config.TEXT_TYPE, Config.TEXT_SIZE);
            tvName.setGravity(Gravity.CENTER);
            tvName.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));


            addView(llBorder);
            // Because it is added after the image, the name label draws on top of it.
            llBorder.addView(ivThumbnail);
            llBorder.addView(tvName);

        }

        public void setTvBgColor(boolean isDir){
            if(isDir){
                // Semi-transparent white (alpha 130 of 255) lets the folder icon show through
                // behind the label.
                tvName.setBackgroundColor(Color.argb(130,255,255,255));
            }else{
                // Non-folder cells show no label band.
                tvName.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        public boolean isChecked() {
            return bChecked;
        }

        public void setChecked(boolean bCheck) {
            if(bCheck){
                // A blue frame marks a selected image and shows in llBorder's padding.
                llBorder.setBackgroundColor(Color.rgb(36,120,255));
            }else{
                llBorder.setBackgroundColor(Config.BG_COLOR);
            }
            bChecked = bCheck;
        }

        public void moveDir(String sDir){
            // There is only one folder level, so ".." always returns to the root listing.
            if(sDir.equals(DIR_PARENT)){
                CUR_DIR = DIR_ROOT;
            }else {
                CUR_DIR = sDir;
            }
            init();
            refresh();
        }
    }

}
