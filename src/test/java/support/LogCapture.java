package support;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.LoggerFactory;

/**
 * The log lines written while it is attached to the root logger.
 */
public class LogCapture {

  private final ListAppender<ILoggingEvent> appender = new ListAppender<>();

  public LogCapture() {
    appender.start();
    ((Logger) LoggerFactory.getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME)).addAppender(appender);
  }

  /** The messages written so far that hold the text. */
  public List<String> lines(String text) {
    synchronized (appender) {
      return appender.list.stream().map(ILoggingEvent::getFormattedMessage).filter(m -> m.contains(text)).collect(Collectors.toList());
    }
  }
}
