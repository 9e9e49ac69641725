/*
 * Runs a line-driven console over Host: each input line becomes one Host call, answered with ok,
 * an error or a listing. The work happens inside a JUnit test method so that Robolectric's runner
 * sets up the Android environment first. main only runs that test and turns its outcome into the
 * exit status. End of input and quit both close the host.
 */
package launcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric (its host here) and reads a user's commands from standard input:
 * show | tap ID [n] | long ID [n] | type ID TEXT | drag ID DX [DY] | touch X Y [DX [DY]] | back | wait MS | steps N |
 * pick FILE | shot FILE.png | zone ID | restart | wx auth|share ERRCODE [CODE] | quit. IDs are the layouts' id names; n counts
 * views with that id from 0. restart: the app is closed and opened again; wx: WeChat's callback brings a response.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    public static void main(String[] args) {
        // JUnitCore runs the one test; failures print their stack traces and make the exit status
        // 1, and success makes it 0.
        org.junit.runner.Result result = JUnitCore.runClasses(Launcher.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Host host = Host.start();
        System.out.println("started; server stand-in on 127.0.0.1:" + host.server.port() + "; type show, or quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            // Splits into at most three words, so the third keeps its spaces: type gets its whole
            // TEXT, and drag, touch and wx split it again.
            String[] w = line.trim().split("\\s+", 3);
            try {
                switch (w[0]) {
                    // Blank lines and unknown commands continue past the ok line, so they print
                    // nothing or only the message.
                    case "":
                        continue;
                    case "quit":
                        host.close();
                        return;
                    case "show":
                        System.out.print(host.show());
                        break;
                    case "tap":
                        host.tap(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0);
                        break;
                    case "long":
                        host.longPress(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0);
                        break;
                    case "type":
                        host.type(w[1], w.length > 2 ? w[2] : "");
                        break;
                    case "drag":
                        String[] d = (w.length > 2 ? w[2] : "0").split("\\s+");
                        host.drag(w[1], Float.parseFloat(d[0]), d.length > 1 ? Float.parseFloat(d[1]) : 0);
                        break;
                    case "touch":
                        // touch rejoins its arguments and splits them again, giving X Y and
                        // optional DX DY; missing ones are 0.
                        String[] t = (w[1] + " " + (w.length > 2 ? w[2] : "")).trim().split("\\s+");
                        host.touch(Float.parseFloat(t[0]), Float.parseFloat(t[1]), t.length > 2 ? Float.parseFloat(t[2]) : 0,
                                t.length > 3 ? Float.parseFloat(t[3]) : 0);
                        break;
                    case "back":
                        host.back();
                        break;
                    case "wait":
                        host.advance(Long.parseLong(w[1]));
                        break;
                    case "steps":
                        host.steps(Float.parseFloat(w[1]));
                        break;
                    case "zone":
                        // Host.zone does not settle by itself, so the looper runs here to let the
                        // app react to the new zone.
                        Host.zone(w[1]);
                        host.settle();
                        break;
                    case "pick":
                        host.pick(new File(w[1]));
                        break;
                    case "restart":
                        host.restart();
                        break;
                    case "wx":
                        String[] r = (w.length > 2 ? w[2] : "0").split("\\s+");
                        // Example: "wx auth 0 abc" sends a SendAuth.Resp with errCode 0 and code
                        // abc. Any word other than auth gives a SendMessageToWX.Resp, and a code
                        // is ignored.
                        BaseResp resp = w[1].equals("auth") ? new SendAuth.Resp() : new SendMessageToWX.Resp();
                        resp.errCode = Integer.parseInt(r[0]);
                        if (resp instanceof SendAuth.Resp && r.length > 1) {
                            ((SendAuth.Resp) resp).code = r[1];
                        }
                        host.weixin(resp);
                        break;
                    case "shot":
                        host.shot(new File(w[1]));
                        break;
                    default:
                        System.out.println("unknown command: " + w[0]);
                        continue;
                }
                System.out.println("ok");
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
        // End of input closes the host just as quit does.
        host.close();
    }
}
