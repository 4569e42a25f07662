/*
 * Stand-in for the FTP catalogue of formats: an Apache FtpServer serving stubs/catalogue read-only
 * to one user. The catalogue is laid out as /<offer>/<language>/docTypes/*.json (document types
 * with their templates, DocumentTypeContainer JSON) and /<offer>/<language>/accountingTemplates/*.json
 * (accounting templates, whose "kind" is "import" or "export").
 */
package stubs;

import java.io.File;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;

public final class FtpCatalogueStandIn {

  private FtpCatalogueStandIn() {
  }

  /** Starts it on the port (0: a free one) and answers its listener, which tells the port. */
  public static Listener start(int port, String login, String password) throws FtpException {
    FtpServerFactory factory = new FtpServerFactory();
    ListenerFactory listenerFactory = new ListenerFactory();
    listenerFactory.setServerAddress("localhost");
    listenerFactory.setPort(port);
    Listener listener = listenerFactory.createListener();
    factory.addListener("default", listener);
    BaseUser user = new BaseUser();
    user.setName(login);
    user.setPassword(password);
    user.setHomeDirectory(new File("stubs/catalogue").getAbsolutePath());
    factory.getUserManager().save(user);
    FtpServer server = factory.createServer();
    server.start();
    return listener;
  }
}
