package com.zallevio.medicalwisdom.medicalTourism;

import static org.junit.Assert.assertNotNull;

import com.zallevio.medicalwisdom.medicalTourism.BeforeHome.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensLoginForm() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.edit_userId));
    }
}
