/*
 * Runs a small HTTP server on the port of ApiEndpoints.BASE_URL. For each request path it sends
 * either the answer a test set for that file name or the matching file under stubs/backend with
 * status 200. The static helpers drive Robolectric's main looper while Volley and AsyncTask work
 * on their own threads. They also start SplashActivity and wait for its download to succeed or
 * fail. Each test creates one Backend before starting any screen and stops it afterwards, which
 * frees the port for the next test.
 */
package com.selnenix.bil_sebastian;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selnenix.bil_sebastian.config.ApiEndpoints;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The JSON backend on ApiEndpoints' address: serves stubs/backend unless a test sets another answer
 * for a file.
 */
final class Backend {
    private final HttpServer server;
    /**
     * File name mapped to a pair of {status, body}. An entry replaces the stub file until the test
     * sets another answer.
     */
    private final Map<String, Object[]> answers = new HashMap<>();

    Backend() throws IOException {
        // The port comes from the app's own base URL, so the app and the server always agree. A
        // backlog of 0 lets the system choose.
        server = HttpServer.create(new InetSocketAddress("localhost", new URL(ApiEndpoints.BASE_URL).getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    static String file(String name) throws IOException {
        // Resolved against the working directory, so the build must run from the project root.
        return new String(Files.readAllBytes(Paths.get("stubs/backend", name)), StandardCharsets.UTF_8);
    }

    void answer(String name, int status, String body) {
        answers.put(name, new Object[] {status, body});
    }

    void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Drops the leading slash, so "/posts.json" becomes the key "posts.json".
        String name = exchange.getRequestURI().getPath().substring(1);
        // With no answer set, the stub file is read on every request, so a missing file fails that
        // request.
        Object[] answer = answers.containsKey(name) ? answers.get(name) : new Object[] {200, file(name)};
        byte[] body = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
        // The length is in bytes, not characters. For the empty error bodies a length of 0 makes
        // HttpServer use chunked encoding, which closing the stream ends.
        exchange.sendResponseHeaders((int) answer[0], body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Runs the main looper until the condition holds, while Volley and AsyncTask work on their own
     * threads.
     */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Fails the test after 10 seconds. Sleeping 10 ms between rounds lets the worker threads
        // post their results.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs everything queued on the main thread, which is where Volley and AsyncTask
            // deliver their results.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Returns the card at that position once the next frames have laid the list out.
     */
    static View item(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a card that is not laid out yet, and
        // the itemView call would then throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Starts the splash screen, taps reload behind the licence check and waits until the download
     * or its fallback ends.
     */
    static SplashActivity reload() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Started activities are recorded for the whole application: drop those of earlier screens.
        while (shadowOf(splash).getNextStartedActivity() != null) ;
        // The click still works while the licence check keeps the button hidden.
        splash.findViewById(R.id.btnReloadDB).performClick();
        // A failure shows the reload button again; success starts MainActivity instead.
        waitUntil(() -> splash.findViewById(R.id.btnReloadDB).getVisibility() == View.VISIBLE
                || shadowOf(splash).peekNextStartedActivity() != null);
        return splash;
    }

    static String message(SplashActivity splash) {
        return ((TextView) splash.findViewById(R.id.tvMessage)).getText().toString();
    }

    /**
     * Downloads the posts and returns the intent that opens MainActivity.
     */
    static Intent download() throws Exception {
        // Returns null when the download ended in an error.
        return shadowOf(reload()).getNextStartedActivity();
    }
}
