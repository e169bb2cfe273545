/*
 * Checks and requests the app's runtime permissions. allPermissions picks the permission array by
 * SDK level: on API 33 and above the media-read permissions replace external storage. The has*
 * methods and getPermissionsDenied check grants against the LemurApp context.
 * getRationaleTextForPermissionsDenied turns the denied permissions into readable names, and
 * showSettingsDialog shows that text in a one-button dialog that opens the app's settings page.
 * showAlertDialog instead re-requests a given set of permissions, and the results reach the
 * activity under the request code the caller passed.
 */
package ua.jalveria.dev.demolemur.controller;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;

public class PermissionsController {

  /**
   * Permission set for devices below API 33.
   */
  private static String[] storagePermissions = {
      Manifest.permission.RECORD_AUDIO,
      Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.ACCESS_COARSE_LOCATION,
      Manifest.permission.CAMERA
  };

  /**
   * Returned by allPermissions only when SDK_INT is at least TIRAMISU.
   */
  @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
  private static String[] storagePermission33 ={
      Manifest.permission.READ_MEDIA_IMAGES,
      Manifest.permission.READ_MEDIA_AUDIO,
      Manifest.permission.READ_MEDIA_VIDEO,
      Manifest.permission.RECORD_AUDIO,
      Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.ACCESS_COARSE_LOCATION,
      Manifest.permission.CAMERA
  };

  private static String[] allPermissions(){
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
      return storagePermission33;
    }else{
      return storagePermissions;
    }
  }

  public static final int STORAGE_CODE = 5;
  public static final int PERMISSION_ALL_CODE = 1;

  public static List<String> getListPermissionsAll(){
    return Arrays.asList(allPermissions());
  }

  /**
   * Returns display names, not permission strings. The Set merges pairs, so denied read and write
   * storage yield a single storage entry. The READ_MEDIA_* permissions fall to the default branch
   * and add no name.
   */
  public static Set<String> getPermissionsDenied(){
    Set<String> listDeniedPermissionsName = new HashSet<>();
    for (String perm : getListPermissionsAll()) {
      if(ContextCompat.checkSelfPermission(
          LemurApp.getContext(), perm)!= PackageManager.PERMISSION_GRANTED){
        switch (perm){
          case Manifest.permission.READ_EXTERNAL_STORAGE: case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            listDeniedPermissionsName.add(LemurApp.getContext().getString(R.string.storage_permission));
            break;
          case Manifest.permission.ACCESS_FINE_LOCATION: case Manifest.permission.ACCESS_COARSE_LOCATION:
            listDeniedPermissionsName.add(LemurApp.getContext().getString(R.string.location_permission));
            break;
          case Manifest.permission.CAMERA:
            listDeniedPermissionsName.add(LemurApp.getContext().getString(R.string.camera_permission));
            break;
          case Manifest.permission.RECORD_AUDIO:
            listDeniedPermissionsName.add(LemurApp.getContext().getString(R.string.record_audio_permission));
            break;
          default:
            break;
        }
      }
    }
    return listDeniedPermissionsName;
  }

  /**
   * Stops at the first permission not granted; true only when every entry of the SDK-specific
   * array is granted.
   */
  public static boolean hasAllPermissions(){
    for (String perm : allPermissions()) {
      if(!(ContextCompat.checkSelfPermission(LemurApp.getContext(), perm)== PackageManager.PERMISSION_GRANTED)){
        return false;
      }
    }
    return true;
  }

  public static boolean hasCameraPermissions(){
    return ContextCompat.checkSelfPermission(
        LemurApp.getContext(), android.Manifest.permission.CAMERA
    )== PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Both coarse and fine location must be granted.
   */
  public static boolean hasGPSPermissions() {
    String [] gps_permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION};
    for (String perm : gps_permissions) {
      if(!(ContextCompat.checkSelfPermission(LemurApp.getContext(), perm)== PackageManager.PERMISSION_GRANTED)){
        return false;
      }
    }
    return true;
  }

  public static boolean hasRecordAudioPermissions(){
    return ContextCompat.checkSelfPermission(
        LemurApp.getContext(), android.Manifest.permission.RECORD_AUDIO
    )== PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Names are joined with ", " in HashSet iteration order, so their order is not fixed. For
   * example, denied camera and location give "<camera name>, <location name>" as the argument of
   * permission_all_rationale.
   */
  public String getRationaleTextForPermissionsDenied(){
    Set<String> deniedPermissions = getPermissionsDenied();
    StringBuilder deniedPermissionsString=new StringBuilder();
    String comma="";
    for (String p : deniedPermissions){
      deniedPermissionsString.append(comma).append(p);
      comma=", ";
    }
    return LemurApp.getContext().getString(R.string.permission_all_rationale, deniedPermissionsString.toString());
  }

  /**
   * The "package:" URI selects this app's details screen; the outcome returns to the activity's
   * onActivityResult under requestCode.
   */
  public void openApplicationSettings(Activity activity, int requestCode) {
    final Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.parse("package:" + activity.getPackageName()));
    activity.startActivityForResult(appSettingsIntent, requestCode);
  }

  public void requestAllPermission(Activity activity){
  // Requests the whole SDK-specific array under PERMISSION_ALL_CODE.
  ActivityCompat.requestPermissions(activity, allPermissions(), PERMISSION_ALL_CODE);
}

  /**
   * The positive button requests exactly the permissions and code the caller supplied.
   */
  public void showAlertDialog(Activity activity,String[] permissions, @StringRes int title, int permissionsCode) {
    new AlertDialogControllerOneButton(activity, title){
      @Override
      public void enterPositiveButton() {
        ActivityCompat.requestPermissions(activity, permissions, permissionsCode);
      }
    }.getDialog().show();
  }

  public void showSettingsDialog(Activity activity, int codeReturn) {
    // The dialog text is built when the dialog is created and reflects the permissions denied at
    // that moment.
    new AlertDialogControllerOneButton(activity, getRationaleTextForPermissionsDenied()){
      @Override
      public void enterPositiveButton() {
        openApplicationSettings(activity,codeReturn);
      }
    }.getDialog().show();
  }
}
