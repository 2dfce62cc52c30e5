package com.velrivex.android.messaging;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
@RunWith(RobolectricTestRunner.class)
public class DbgTest {
  @Test public void t() throws Exception {
    android.content.pm.ApplicationInfo ai = RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(RuntimeEnvironment.getApplication().getPackageName(), 128);
    for (String k : ai.metaData.keySet()) System.out.println("META " + k + "=" + ai.metaData.get(k));
    System.out.println("MODS " + new com.bumptech.glide.module.ManifestParser(RuntimeEnvironment.getApplication()).parse());
  }
}
