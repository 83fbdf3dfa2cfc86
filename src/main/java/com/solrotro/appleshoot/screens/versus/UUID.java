package com.solrotro.appleshoot.screens.versus;

import android.os.SystemClock;

import java.util.Random;

public class UUID
{
  /** UUID is 16 characters.
   * We use the last 8 digits of the `currentTimeMillis` and
   * the last 8 digits of the `SystemClock.uptimeMillis`
   */
  public static String getUUID()
  {
    long currentTime = System.currentTimeMillis();
    long uptime = SystemClock.uptimeMillis();
    String ts = String.valueOf(currentTime);
    String tu = String.valueOf(uptime);
    if(ts.length() < 8)
    {
      Random r = new Random(currentTime);
      ts += String.valueOf(r.nextLong());
    }
    if(tu.length() < 8)
    {
      Random r = new Random(uptime);
      tu += String.valueOf(r.nextLong());
    }
    // For example, 1700000012345 and 98765432 give "00012345" + "98765432".
    return (ts.substring(ts.length() - 8) + tu.substring(tu.length() - 8));
  }
}
