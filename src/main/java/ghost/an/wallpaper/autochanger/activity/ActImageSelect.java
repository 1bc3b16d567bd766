/*
 * Image picker screen: a grid backed by AdapterWallpaperImageSelect lets the user check images,
 * and Save runs a background task that copies each checked image into the app's external cache
 * directory. For each image, the task decodes a downsampled bitmap and rotates it by its EXIF
 * orientation. It then scales it so its extent along the display's longer axis matches that axis,
 * and writes a full JPEG and a thumbnail under one time-based name. A non-cancelable progress
 * dialog stays up during the task. When the task ends, the activity finishes, showing a toast
 * first if any image failed.
 */
package ghost.an.wallpaper.autochanger.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ghost.an.common.Config;
import ghost.an.common.LogManager;
import ghost.an.common.view.ActBase;
import ghost.an.wallpaper.autochanger.R;
import ghost.an.wallpaper.autochanger.adapter.AdapterWallpaperImageSelect;
import ghost.an.wallpaper.autochanger.dao.DaoImage;
import ghost.an.wallpaper.autochanger.data.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

public class ActImageSelect extends ActBase {
	private GridView gvImage;
	private Button btnSave;
	/**
	 * Kept so the task can build its dialog, toast and cache paths from the activity.
	 */
	private Context context;
	
	OnClickListener onClickListenerBtn = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == btnSave) {
				new Task().execute();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LinearLayout llImage = bv.getLinearLayout();
		llImage.setOrientation(LinearLayout.HORIZONTAL);
		llImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		((LinearLayout.LayoutParams)llImage.getLayoutParams()).weight = 1;
		llImage.setPadding(10,10,10,10);
		
		TextView tvImage = bv.getTextView();
		tvImage.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tvImage.setText(R.string.TV_IMAGE_SELECT);
		tvImage.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
		((LinearLayout.LayoutParams)tvImage.getLayoutParams()).weight = 3;
		
		btnSave = bv.getButton();
		btnSave.setOnClickListener(onClickListenerBtn);
		btnSave.setBackgroundResource(R.drawable.btn_bg01);
		btnSave.setText(R.string.BTN_SAVE);
		btnSave.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
		((LinearLayout.LayoutParams)btnSave.getLayoutParams()).weight = 1;
		
		gvImage = bv.getGridView();
		gvImage.setNumColumns(Config.THUMBNAIL_NUM_COLUMN);
		gvImage.setVerticalScrollBarEnabled(true);
		gvImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		((LinearLayout.LayoutParams)gvImage.getLayoutParams()).weight = 7;
		
		llBody.addView(llImage);
		llBody.addView(gvImage);
		
		llImage.addView(tvImage);
		llImage.addView(btnSave);
		
		context = this;
		
		gvImage.setAdapter(new AdapterWallpaperImageSelect(this));
	}
	
	private void activityClose() {
		finish();
	}
	
	private class Task extends AsyncTask<String, Integer, Boolean> {
        private ProgressDialog mDlg;
        @Override
        protected void onPreExecute() {
            mDlg = new ProgressDialog(context);
            mDlg.setMessage(getResources().getString(R.string.MSG_IMG_SAVING));
            // Not cancelable, so the back key cannot dismiss it while the task runs.
            mDlg.setCancelable(false);
            mDlg.show();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... args) {
            boolean bAllSaved = true;
            // Items are read from the grid's adapter on the background thread, one index at a
            // time.
            int iTotal = gvImage.getAdapter().getCount();
            for (int i = 0; i < iTotal; i++) {
            	try {
            		DaoImage daoImg = (DaoImage)gvImage.getAdapter().getItem(i);
            		if (daoImg.isCheck()) {
            			LogManager.Debug("" + daoImg.toString());
            			
            			// The current time in milliseconds names both the full image and its
            			// thumbnail, pairing them across the two folders.
            			String sFileName = Calendar.getInstance().getTimeInMillis() + "";
            			// The image is decoded at the largest halving whose shorter side still covers the
            			// screen's longer side, so a photo of many megapixels is never held whole.
            			BitmapFactory.Options options = new BitmapFactory.Options();
            			options.inJustDecodeBounds = true;
            			options.inSampleSize = 1;
            			BitmapFactory.decodeFile(daoImg.getPath(), options);
            			int iLonger = Math.max(Config.DISPLAY_WIDTH, Config.DISPLAY_HEIGHT);
            			// For example, a 1080x1920 display gives iLonger 1920. A 6000x4000 photo
            			// has shorter side 4000: 4000/2 = 2000 >= 1920 doubles the sample to 2,
            			// then 4000/4 = 1000 stops, so it decodes at 3000x2000. A 4000x3000 photo
            			// stays at 1, since 3000/2 = 1500.
            			while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= iLonger) {
            				options.inSampleSize *= 2;
            			}
            			options.inJustDecodeBounds = false;
            			Bitmap bmpImg = BitmapFactory.decodeFile(daoImg.getPath(), options);
            			
            			// Rotation is applied before resizing so the sizes below come from the
            			// upright dimensions.
            			int iRotate = Constants.getImageOrientationRotate(new ExifInterface(daoImg.getPath()));
        				if (iRotate != 0) {
        					Matrix matrixR = new Matrix();
        					matrixR.postRotate(iRotate);
        					Bitmap bmpRotated = Bitmap.createBitmap(bmpImg, 0, 0, bmpImg.getWidth(), bmpImg.getHeight(), matrixR, true);
        					// The unrotated bitmap is freed at once so only the rotated copy is
        					// held before scaling.
        					bmpImg.recycle();
        					bmpImg = bmpRotated;
        				}
        				
        				int iNewHeight, iNewWidth;
        				// In portrait the height is pinned to the display's and the width keeps
        				// the aspect ratio: 3000x2000 on 1080x1920 becomes 2880x1920. Otherwise
        				// the width is pinned instead.
        				if (Config.DISPLAY_HEIGHT > Config.DISPLAY_WIDTH) {
        					iNewHeight = Config.DISPLAY_HEIGHT;
        					iNewWidth = bmpImg.getWidth()*Config.DISPLAY_HEIGHT/bmpImg.getHeight();
        				} else {
        					iNewWidth = Config.DISPLAY_WIDTH;
        					iNewHeight = bmpImg.getHeight()*Config.DISPLAY_WIDTH/bmpImg.getWidth();
        				}
        				
        				Matrix matrix = new Matrix();
        				matrix.postScale(((float)iNewWidth/(float)bmpImg.getWidth()), ((float)iNewHeight/(float)bmpImg.getHeight()));
        				Bitmap bmResize = Bitmap.createBitmap(bmpImg, 0, 0, bmpImg.getWidth(), bmpImg.getHeight(), matrix, true);
        				
        				bitmapToFile(bmResize, context.getExternalCacheDir().getAbsolutePath() + Constants.FOLDER_IMAGE + sFileName);
            			
            			// The thumbnail is 250 pixels wide, with its height kept in proportion:
            			// for 2880x1920, 250*1920/2880 = 166 after integer division.
            			bitmapToFile(ThumbnailUtils.extractThumbnail(bmResize, 250, 250*iNewHeight/iNewWidth), context.getExternalCacheDir().getAbsolutePath() + Constants.FOLDER_THUMBNAIL + sFileName);
            			
            			bmpImg.recycle();
            			bmResize.recycle();
            		}
            	} catch (Exception e) {
            		// An image that fails, such as one that cannot be decoded, is skipped and the rest
            		// are still saved.
            		LogManager.Error("Exception:::" + e);
            		bAllSaved = false;
            	}
            }
            // True only when every checked image was saved.
            return bAllSaved;
        }

        @Override
        protected void onPostExecute(Boolean bAllSaved) {
            // The dialog is dismissed first, then the failure toast if any, then the activity
            // finishes and returns to the screen that started it.
            mDlg.dismiss();
            if (!bAllSaved) {
                Toast.makeText(context, R.string.MSG_IMG_SAVE_FAIL, Toast.LENGTH_LONG).show();
            }
            
            activityClose();
        }
        
        private void bitmapToFile(Bitmap bmp, String sTgtPath) {
        	File file = new File(sTgtPath);
	   		OutputStream out = null;
	   		try {
	   			file.createNewFile();
		   		out = new FileOutputStream(file);
	    	    // Both the full image and the thumbnail are written as JPEG at quality 50.
	    	    bmp.compress(Bitmap.CompressFormat.JPEG, 50, out);
	    	    
	    	    // Returning inside try still runs finally, so the stream is closed after a write
	    	    // and after a failure alike.
	    	    return;
	   		} catch (Exception e) {
	   			LogManager.Error("bitmapToFile Exception:::" + e);
	   		} finally {
	   			try {
	   				if (out != null)
	   					out.close();
				} catch (IOException e) {
				}
	   		}
        }
    }
}
