package com.peldavex.asha;

import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

/** Every layout of src/main/res inflates under the app theme (in an activity, for the map fragments). */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LayoutsInflateTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> layouts() {
        List<Object[]> names = new ArrayList<>();
        String[] files = new File("src/main/res/layout").list();
        Arrays.sort(files);
        for (String f : files) names.add(new Object[]{f.replace(".xml", "")});
        return names;
    }

    private final String name;

    public LayoutsInflateTest(String name) {
        this.name = name;
    }

    @Test
    public void inflates() throws Exception {
        int id = R.layout.class.getField(name).getInt(null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ContextThemeWrapper themed = new ContextThemeWrapper(activity, R.style.AppTheme);
        assertNotNull(LayoutInflater.from(themed).inflate(id, new FrameLayout(themed), false));
    }
}
