/*
 * Serves a fixed small PDF from an in-process HTTP server on a free localhost port and runs
 * PdfDownloadTask against it inside a Robolectric activity. serve starts the server and activity
 * before each test, and stop shuts the server afterwards. download runs the task and then blocks
 * on AppRunner.waitForTask, so every assertion reads the saved file, dialog, toast or started
 * activity only after the task has finished.
 */
package br.com.normevo.finalstepcard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PdfDownloadTaskTest {
    private static final byte[] PDF = "%PDF-1.4\n%%EOF\n".getBytes();
    private HttpServer server;
    private String base;
    private Activity activity;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system choose a free port, which is why base is built from the address
        // the server actually bound.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Only this exact path has a handler, so a request for missing.pdf gets no PDF and makes
        // the download fail.
        server.createContext("/docs/boleto.pdf", exchange -> {
            exchange.sendResponseHeaders(200, PDF.length);
            exchange.getResponseBody().write(PDF);
            exchange.close();
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort() + "/docs/";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private void download(String url) {
        new PdfDownloadTask(activity).execute(url);
        AppRunner.waitForTask();
    }

    @Test
    public void savesThePdfAndOpensItInAViewerOrSaysThereIsNone() throws Exception {
        download(base + "boleto.pdf");
        File saved = activity.getFileStreamPath("boleto.pdf");
        assertArrayEquals(PDF, Files.readAllBytes(saved.toPath()));
        // No activity resolves the view intent yet, so the first download only shows this dialog
        // and starts nothing.
        assertEquals("Você não tem nenhum visualizador de PDF", AppRunner.dialogMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The second download registers a viewer for this exact content URI and type, so the task
        // now starts it instead of showing the dialog.
        Uri shared = Uri.parse("content://br.com.normevo.finalstepcard.arquivos/arquivos/boleto.pdf");
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(shared, "application/pdf");
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "com.example.pdf";
        viewer.activityInfo.name = "Viewer";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, viewer);
        download(base + "boleto.pdf");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(shared, started.getData());
        // The flag is tested by bit mask because the intent may carry other flags too.
        assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("application/pdf", started.getType());
    }

    @Test
    public void aFailedDownloadShowsItsError() {
        download(base + "missing.pdf");
        // A failed download reports the requested URL as its toast text.
        assertEquals(base + "missing.pdf", ShadowToast.getTextOfLatestToast());
    }
}
