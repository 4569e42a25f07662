/*
 * Reads files from the FTP catalogue: listFiles and retrieve each hand a callback to session,
 * which connects, logs in, switches to passive binary transfers, runs the callback and logs out,
 * then disconnects in all cases. No connection outlives a call; the singleton keeps only the
 * address and credentials read at construction.
 */
package com.drarotro.common.services.ftp;

import com.drarotro.common.utils.OBConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

/**
 * Client of the FTP catalogue of formats, at `ftp.catalogue.url` with the credentials
 * `ftp.catalogue.login` and `ftp.catalogue.password`. Each call opens its own session.
 */
@Singleton
public class OBFTPClient {

  private final URI url;
  private final String login;
  private final String password;

  @Inject
  public OBFTPClient(OBConfiguration config) {
    this.url = URI.create(config.getString("ftp.catalogue.url", "ftp://localhost:21"));
    this.login = config.getString("ftp.catalogue.login", "anonymous");
    this.password = config.getString("ftp.catalogue.password", "");
  }

  /** The names of the files of the folder; empty for a missing folder. */
  public List<String> listFiles(String folder) throws OBFTPException {
    return session(ftp -> {
      List<String> names = new ArrayList<>();
      for (FTPFile file : ftp.listFiles(folder)) {
        // Leaves out subfolders and links.
        if (file.isFile()) {
          names.add(file.getName());
        }
      }
      return names;
    });
  }

  /** The content of the file. */
  public byte[] retrieve(String path) throws OBFTPException {
    return session(ftp -> {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      if (!ftp.retrieveFile(path, out)) {
        throw new IOException("cannot read " + path + ": " + ftp.getReplyString().trim());
      }
      return out.toByteArray();
    });
  }

  private interface FTPCall<T> {
    T run(FTPClient ftp) throws IOException;
  }

  private <T> T session(FTPCall<T> call) throws OBFTPException {
    FTPClient ftp = new FTPClient();
    try {
      ftp.connect(url.getHost(), url.getPort() < 0 ? FTP.DEFAULT_PORT : url.getPort());
      if (!ftp.login(login, password)) {
        throw new IOException("login refused: " + ftp.getReplyString().trim());
      }
      ftp.enterLocalPassiveMode();
      // Binary type keeps retrieved bytes unchanged, where ASCII transfers may rewrite line
      // endings.
      ftp.setFileType(FTP.BINARY_FILE_TYPE);
      // If the callback throws, logout is skipped, but finally still disconnects and the
      // IOException reaches the caller as an OBFTPException naming the URL.
      T result = call.run(ftp);
      ftp.logout();
      return result;
    } catch (IOException e) {
      throw new OBFTPException("FTP catalogue " + url + ": " + e.getMessage(), e);
    } finally {
      try {
        ftp.disconnect();
      } catch (IOException e) {
        // the session is over either way
      }
    }
  }
}
