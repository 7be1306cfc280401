package com.peldavex.asha.tmpdbg;

import com.peldavex.asha.AppDriver;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.commonclass.Commonclass;
import java.util.HashMap;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbgStart implements getAPIResponseFromCommonClass {
    String got;
    @Test
    public void t() {
        AppDriver d = new AppDriver();
        Commonclass c = new Commonclass(d.app, this);
        HashMap<String, Object> m = new HashMap<>();
        m.put("identifier", "x");
        c.connectAPI("app/device/register", m, "POST", "normal", false, false, "t");
        try { d.idleUntil("answer", () -> got != null); } catch (Throwable e) { System.out.println("DBG " + e); }
        System.out.println("DBG got " + got);
    }
    public void interfaceAPIPassResponse(JSONObject r, Boolean s, String a, Boolean f1, Boolean f2, String t) { got = "OK " + r; }
    public void interfaceToPassError(String a, String b) { got = "ERR " + a + " / " + b; }
}
