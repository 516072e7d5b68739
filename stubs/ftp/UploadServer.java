// Stand-in for the upload server the app sends the customer's signature to (AppUtils.uploadFiles,
// an FTP client), for runs and tests only: Apache FtpServer on loopback, one user with the
// credentials the app's code carries, its home a local folder holding the app's upload folder
// "Mobile". A file the app stores lands in <root>/Mobile/<order day>/<file name>.
package ftp;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public class UploadServer {
    public final Path root;
    private FtpServer server;

    public UploadServer(Path root) {
        this.root = root;
    }

    /** Starts on 127.0.0.1:port (0 = any free port) and returns the port. */
    public int start(int port) throws Exception {
        Files.createDirectories(root.resolve("Mobile"));
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(port);
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("YOUR_UPLOAD_USER");
        user.setPassword("YOUR_UPLOAD_PASSWORD");
        user.setHomeDirectory(root.toString());
        user.setAuthorities(List.<Authority>of(new WritePermission()));
        factory.getUserManager().save(user);
        server = factory.createServer();
        server.start();
        return factory.getListener("default").getPort();
    }

    public void stop() {
        if (server != null) server.stop();
    }

    /** The file the app uploaded for an order, e.g. file("20240301", "202403010202.bmp"). */
    public Path file(String day, String name) {
        return root.resolve("Mobile").resolve(day).resolve(name);
    }
}
