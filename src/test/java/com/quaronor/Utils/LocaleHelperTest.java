/*
 * Checks, on a plain Application under Robolectric, that LocaleHelper.setLocale returns a context
 * whose configuration carries the requested language, and that onAttach afterwards applies the
 * language set last.
 */
package com.quaronor.Utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocaleHelperTest {

    @Test
    public void aLanguageSetAfterAnotherWasStoredIsAppliedAndAttachedFromThenOn() {
        Context context = RuntimeEnvironment.getApplication();
        Context hindi = LocaleHelper.setLocale(context, "hi");
        assertEquals("hi", hindi.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Setting "en" after "hi" must replace the stored language, so onAttach on the original
        // context is expected to give en, not the first language set.
        Context later = LocaleHelper.setLocale(context, "en");
        assertEquals("en", later.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("en", LocaleHelper.onAttach(context).getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
