package com.drarotro.common.utils.file;

import com.typesafe.config.ConfigFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * The folders of application.conf where document files and capture temp files live.
 */
public final class OBFileUtil {

  private OBFileUtil() {
  }

  private static Path folder(String key) {
    return Paths.get(ConfigFactory.load().getString(key));
  }

  /** Empties the capture temp folder. */
  public static void removeCaptureTemp() {
    Path temp = folder("capture.folder.temp");
    if (Files.isDirectory(temp)) {
      try (Stream<Path> paths = Files.walk(temp)) {
        paths.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(temp)).map(Path::toFile).forEach(File::delete);
      } catch (IOException e) {
        throw new IllegalStateException("Cannot empty capture temp folder " + temp, e);
      }
    }
  }

  /** Deletes a document's file from the documents folder, if it is there. */
  public static void deleteDocumentFile(String fileName) throws IOException {
    if (fileName != null) {
      Files.deleteIfExists(folder("capture.folder.documents").resolve(fileName));
    }
  }

  /** Writes a document's file in the documents folder. */
  public static void writeDocumentFile(String fileName, byte[] content) throws IOException {
    Path documents = folder("capture.folder.documents");
    Files.createDirectories(documents);
    Files.write(documents.resolve(fileName), content);
  }

  /** The content of a document's file, or null when it is not in the documents folder. */
  public static byte[] readDocumentFile(String fileName) throws IOException {
    Path file = folder("capture.folder.documents").resolve(fileName);
    return Files.exists(file) ? Files.readAllBytes(file) : null;
  }
}
