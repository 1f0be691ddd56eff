/*
 * Starts the stand-in servers in one process: the backend (HTTP, with the upload endpoint) and the
 * IM server (UDP), on 127.0.0.1. Arguments: [httpPort [imPort [tel:password:name ...]]], defaults
 * 8080 and 9527; each tel:password:name is an account registered before the app starts.
 */
package standin;

import standin.backend.Backend;
import standin.im.ImServer;

public class StandIns {

    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int imPort = args.length > 1 ? Integer.parseInt(args[1]) : 9527;
        ImServer im = new ImServer(imPort);
        Backend backend = new Backend(im).start(httpPort);
        for (int i = 2; i < args.length; i++) {
            String[] account = args[i].split(":", 3);
            java.util.Map<String, Object> user = backend.store.addUser(account[0], account[1]);
            user.put("name", account.length > 2 ? account[2] : "");
            System.out.println("Registered " + account[0] + ", invitation code " + user.get("invitationCode"));
        }
        System.out.println("Stand-ins running. Point the app at them with:");
        System.out.println("  -Dylt.api.url=" + backend.url() + " -Dylt.upload.url=" + backend.url()
                + " -Dylt.image.url=" + backend.url() + "files/ -Dylt.im.host=127.0.0.1 -Dylt.im.port=" + im.getPort());
        Thread.currentThread().join();
    }
}
