/*
 * Advances the wallpaper to the next image in the external-cache image folder, but only when the
 * run state is Y and the configured interval has passed. It reads its settings from WAC_CONF and
 * sets the chosen file as the wallpaper. It then stores the current time and the file name, so the
 * next call continues from that image.
 */
package ghost.an.wallpaper.autochanger.data;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import ghost.an.common.LogManager;
import ghost.an.common.db.InDbManager;
import ghost.an.wallpaper.autochanger.dao.DaoConfig;

import java.io.File;
import java.util.Arrays;

public class WallpaperChange {
  public void change(Context context){
    try {
      WacConfig wacConfig=new WacConfig(new InDbManager(context));

      if (!wacConfig.getValue(false, Constants.CONF_GRP_COMMON, Constants.CONF_CD_RUN_STATE, "N").equals("Y"))
        return;

      // The interval is stored in minutes; a stored "5" becomes 5 * 60 * 1000 = 300000 ms below.
      long iInterval = Long.parseLong(wacConfig.getValue(false, Constants.CONF_GRP_COMMON, Constants.CONF_CD_CHANGE_INTERVAL, "1"));

      //interval -> milli sec setting
      iInterval = iInterval * 60 * 1000L;

      long iLastChange = Long.parseLong(wacConfig.getValue(false, Constants.CONF_GRP_COMMON, Constants.CONF_CD_LAST_CHANGE_TIME, "0"));
      long iCurTime=System.currentTimeMillis();

      // With no stored time, iLastChange is 0, so the first run always passes this check.
      if (iCurTime - iLastChange >= iInterval) {
        File[] fImgList= new File(context.getExternalCacheDir().getAbsolutePath()+Constants.FOLDER_IMAGE).listFiles();
        if(fImgList.length>=1) {
          String sLastName = null;
          int iIdx = -1;
          // Sorting by path gives a stable order, so the stored name finds the same position from
          // one call to the next.
          Arrays.sort(fImgList);
          sLastName = wacConfig.getValue(false, Constants.CONF_GRP_COMMON, Constants.CONF_CD_LAST_CHANGE_IMG, "");

          for (int i = 0; i < fImgList.length; i++) {
            if (fImgList[i].getName().equals(sLastName)) {
              iIdx = i;
              break;
            }
          }
          // Moves one step past the last image; an unknown name leaves -1, which becomes 0.
          ++iIdx;

          // Wraps after the end: with three files and the last image at index 2, iIdx becomes 3
          // and is reset to 0.
          if (iIdx < 0 || iIdx > fImgList.length-1){
            iIdx = 0;
          }

          LogManager.Debug("wallpaper change, sImgPath:" + fImgList[iIdx].getAbsolutePath());

          //change wallpaper
          WallpaperManager wallpaper = WallpaperManager.getInstance(context);
          Bitmap bmp = BitmapFactory.decodeFile(fImgList[iIdx].getAbsolutePath());
          wallpaper.setBitmap(bmp);
          wallpaper.suggestDesiredDimensions(bmp.getWidth(), bmp.getHeight());

          DaoConfig conf = new DaoConfig(
              Constants.CONF_GRP_COMMON,
              Constants.CONF_CD_LAST_CHANGE_TIME,
              "Last change time",
              iCurTime + "",
              "1");
          wacConfig.insertOrReplace(false, conf);


          DaoConfig conf1 = new DaoConfig(
              Constants.CONF_GRP_COMMON,
              Constants.CONF_CD_LAST_CHANGE_IMG,
              "Last change img",
              fImgList[iIdx].getName(),
              "1");
          wacConfig.insertOrReplace(false, conf1);
        }
      } 
    } catch (Exception e) {
      // Any exception, such as a non-numeric stored interval, skips this change and is only
      // logged.
      LogManager.Error(this.getClass().getName(), e.getMessage());
    }
  }
}
