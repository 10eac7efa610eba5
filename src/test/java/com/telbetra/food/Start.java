package com.telbetra.food;

import android.content.Intent;

import com.telbetra.food.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The start: runs the app from its launcher under Robolectric, with the backend stand-in on
 * loopback, and lets a person use it from a terminal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class Start {

    /**
     * Printed once at the start and again for any unknown command.
     */
    static final String HELP = "commands: tap ID|TEXT · long ID|TEXT · type ID|HINT = TEXT · enter ID|HINT · pick FILE · back · wait [ms] · screen · quit";

    public static void main(String[] args) {
        int failures = JUnitCore.runClasses(Start.class).getFailureCount();
        System.exit(failures == 0 ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        System.out.println("stand-in: " + Backend.start() + " (kitchen side: POST /kitchen order=ID&action=...)");
        Host host = new Host();
        host.start(MainActivity.class, null);
        host.settle(2000);
        System.out.println(HELP);
        System.out.print(host.describe());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        int shown = 0;
        while ((line = in.readLine()) != null) {
            // Runs first, so timers that came due while the person sat at the prompt fire before
            // the command acts.
            host.catchUp(); // the time the person took at the prompt
            line = line.trim();
            String cmd = line.split(" ", 2)[0];
            // Example: "type et_search = abc" gives cmd "type" and arg "et_search = abc"; a bare
            // command gives an empty arg.
            String arg = line.length() > cmd.length() ? line.substring(cmd.length()).trim() : "";
            try {
                if (cmd.equals("quit")) break;
                else if (cmd.equals("tap")) host.tap(arg);
                else if (cmd.equals("long")) host.longPress(arg);
                else if (cmd.equals("type")) {
                    // Splits only at the first "=", so the text may itself contain "="; with no
                    // "=", the field is set to "".
                    String[] kv = arg.split("=", 2);
                    host.type(kv[0].trim(), kv.length > 1 ? kv[1].trim() : "");
                } else if (cmd.equals("enter")) host.enter(arg);
                else if (cmd.equals("pick")) host.pick(new java.io.File(arg));
                else if (cmd.equals("back")) host.back();
                else if (cmd.equals("wait")) host.settle(arg.isEmpty() ? 1000 : Long.parseLong(arg));
                else if (!cmd.equals("screen") && !cmd.isEmpty()) {
                    // An unknown command skips the settle and the redraw, while "screen" and an
                    // empty line fall through and simply redraw.
                    System.out.println(HELP);
                    continue;
                }
                host.settle(300);
            } catch (Throwable e) {
                System.out.println("! " + e.getMessage());
            }
            if (host.top() == null) {
                System.out.println("(the app has closed)");
                break;
            }
            // shown counts the outside intents already printed, so each one is printed once.
            for (; shown < host.outside.size(); shown++) {
                Intent i = host.outside.get(shown);
                System.out.println("-> outside: " + i.getAction() + (i.getData() == null ? "" : " " + i.getData()));
            }
            System.out.print(host.describe());
        }
    }
}
