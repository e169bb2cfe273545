package ua.jalveria.dev.demolemur.controller;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

/**
 * Back replacment for View.OnClickLisneter with prohibition double tapping.
 *
 */
public abstract class OnOneClickListener implements View.OnClickListener {

  /**
   * Clicks arriving sooner than this after the last accepted click are dropped.
   */
  private static final long MIN_CLICK_INTERVAL = 1500;//миллисекунды
  private long mLastClickTime = 0;
  /**
   * if you need to reuse an OnClickListener that is associated with more than one View
   *
   */
  public void cleanClickTime(){
    mLastClickTime=0;
  }

  private void saveLog(View v){
    // Logging must never block the click. getResourceName throws for a View with no resource id,
    // so all failures are swallowed.
    try{
      LemurLogger.writeLogMessage(  Log.INFO,this.getClass().getName(),"onClick() - " +
          v.getClass().getName() +
          " - " +
          v.getContext().getResources().getResourceName(v.getId()));
    }catch (Exception e){
    }
  }

  public abstract void onOneClick(View v);

  /**
   * Final, so subclasses cannot skip the interval check. elapsedRealtime is used because it is
   * monotonic and unaffected by wall-clock changes.
   */
  @Override
  public final void onClick(View view) {
    long currentClickTime = SystemClock.elapsedRealtime();
    long elapsedTime = currentClickTime - mLastClickTime;
    if (elapsedTime < MIN_CLICK_INTERVAL)
      return;
    mLastClickTime = SystemClock.elapsedRealtime();
    saveLog(view);
    onOneClick(view);
  }
}
