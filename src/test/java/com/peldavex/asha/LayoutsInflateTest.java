package com.peldavex.asha;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Every layout of src/main/res inflates under the app theme (layouts with a map fragment: in an activity). */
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
        boolean fragments = new String(Files.readAllBytes(Paths.get("src/main/res/layout", name + ".xml"))).contains("<fragment");
        Context base = fragments ? Robolectric.buildActivity(AppCompatActivity.class).setup().get() : RuntimeEnvironment.getApplication();
        ContextThemeWrapper themed = new ContextThemeWrapper(base, R.style.AppTheme);
        assertNotNull(LayoutInflater.from(themed).inflate(id, new FrameLayout(themed), false));
    }
}
