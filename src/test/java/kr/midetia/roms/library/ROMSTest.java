/*
 * Robolectric tests check what ROMS does through the test Application. InitROMS reports on stdout
 * whether the agent package is installed, then broadcasts a REGISTER message; PushMessage
 * broadcasts a Message's fields to the agent package. The helpers capture printed output and read
 * the newest recorded broadcast.
 */
package kr.midetia.roms.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ROMSTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private String init(String appid) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Stdout is swapped so InitROMS's status text can be checked; the finally block restores
        // it even if InitROMS throws.
        System.setOut(new PrintStream(printed, true));
        try {
            new ROMS(app).InitROMS(appid);
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Takes the newest broadcast, so the call under test must have sent one; with none,
        // get(-1) throws.
        return sent.get(sent.size() - 1);
    }

    @Test
    public void initWithoutAgentStillRegisters() {
        assertTrue(init("app1").contains(" + Agent Application is not installed!"));
        Intent i = lastBroadcast();
        assertEquals("REGISTER", i.getStringExtra("msg"));
        assertEquals("NULL", i.getStringExtra("src"));
        assertEquals("NULL", i.getStringExtra("dst"));
        assertEquals("app1", i.getStringExtra("appid"));
    }

    @Test
    public void initSeesInstalledAgent() {
        PackageInfo agent = new PackageInfo();
        agent.packageName = "kr.midetia.rnts_client_android";
        // Installing a package under this name in the shadow package manager makes InitROMS report
        // the agent as installed.
        shadowOf(app.getPackageManager()).installPackage(agent);
        assertTrue(init("app1").contains(" + Agent Application is installed!"));
    }

    @Test
    public void pushMessageBroadcastsToAgent() {
        new ROMS(app).PushMessage(new Message("a", "b", "hello", "app1"));
        Intent i = lastBroadcast();
        assertEquals("kr.midetia.rnts.innerreceive", i.getAction());
        // The intent targets the agent package by name, and each Message constructor argument
        // lands in its own extra.
        assertEquals("kr.midetia.rnts_client_android", i.getPackage());
        assertEquals("a", i.getStringExtra("src"));
        assertEquals("b", i.getStringExtra("dst"));
        assertEquals("hello", i.getStringExtra("msg"));
        assertEquals("app1", i.getStringExtra("appid"));
    }
}
