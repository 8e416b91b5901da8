/*
 * Runs the aapt tools on the built package and checks their text output against BuildConfig values
 * and every R field.
 */
package com.calnodor.app;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

public class AppPackageTest {
  static String dump(String tool, String what) throws Exception {
    Process p = new ProcessBuilder(tool, "dump", what, "target/app.ap_").start();
    // Only standard output is read, and the process is never awaited.
    return new String(p.getInputStream().readAllBytes());
  }

  @Test
  public void packageHasTheBuildFacts() throws Exception {
    String out = dump("aapt", "badging");
    assertTrue(out, out.startsWith("package: name='" + BuildConfig.APPLICATION_ID
        + "' versionCode='" + BuildConfig.VERSION_CODE
        + "' versionName='" + BuildConfig.VERSION_NAME + "' "));
  }

  @Test
  public void everyIdNamesItsResource() throws Exception {
    // Dots become underscores so that dumped names match R field names.
    String out = dump("aapt2", "resources").replace('.', '_');
    for (Class<?> type : R.class.getClasses()) {
      for (Field f : type.getFields()) {
        // For example, field app_name of class string holding 0x7f010000 must appear as "resource
        // 0x7f010000 string/app_name" followed by a newline.
        String line = String.format("resource 0x%x %s/%s\n",
            f.getInt(null), type.getSimpleName(), f.getName());
        assertTrue(line, out.contains(line));
      }
    }
  }
}
