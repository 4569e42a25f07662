/*
 * Keeps one HostContext per configured domain and builds each one lazily in a concurrent map the
 * first time getHostContext or getAllContext asks for it. Building a context loads the domain's
 * ContextCrypt from its database, or generates and saves one. If the domain has no users at all,
 * it also saves an admin user holding every page and action right. Settings read once in the
 * constructor are shared by every context built: the session timeout, admin login, application
 * mode, formats and machine id. killHostContext drops a context so the next lookup builds it
 * again.
 */
package com.drarotro.easycapture.context;

import com.drarotro.common.utils.OBConfiguration;
import com.drarotro.common.utils.log.OBLogger;
import com.drarotro.easycapture.context.configuration.ApplicationMode;
import com.drarotro.easycapture.context.configuration.HostConfiguration;
import com.drarotro.easycapture.core.dao.bean.DocumentBeanDaoFactory;
import com.drarotro.easycapture.core.dao.mongoDAO.MongoDAO;
import com.drarotro.easycapture.core.dao.user.UserDAO;
import com.drarotro.easycapture.core.dao.user.UserDAOFactory;
import com.drarotro.easycapture.core.model.exceptions.OBContextException;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.drarotro.easycapture.core.model.users.Rights.ACTION_RIGHT;
import com.drarotro.easycapture.core.model.users.Rights.PAGE_RIGHT;
import com.drarotro.easycapture.core.services.db.IDBServiceFactory;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.bson.Document;

/**
 * The host contexts of the served domains (hostcontext.domains), each built on first use.
 */
@Singleton
public class OBContextManager {

  /**
   * Loaded contexts by domain; ConcurrentHashMap.computeIfAbsent runs the build atomically per
   * key, so concurrent first requests for one domain share a single context.
   */
  private final Map<String, HostContext> contexts = new ConcurrentHashMap<>();
  /**
   * Only these domains ever get a context: getHostContext rejects any other, and getAllContext
   * walks this list in its order.
   */
  private final List<String> domains;
  private final long sessionTimeoutMillis;
  private final String adminLogin;
  private final String adminPassword;
  private final UserDAOFactory userDAOFactory;
  private final DocumentBeanDaoFactory documentBeanDaoFactory;
  private final IDBServiceFactory dbServiceFactory;
  private final String uidcomputer;
  private final HostConfiguration hostConfiguration;
  private final OBLogger logger = new OBLogger(OBContextManager.class);
  private volatile boolean jvm64 = true;
  private volatile Map<String, Boolean> clusterState = Map.of();

  @Inject
  public OBContextManager(OBConfiguration config, UserDAOFactory userDAOFactory, DocumentBeanDaoFactory documentBeanDaoFactory,
      IDBServiceFactory dbServiceFactory) {
    this.domains = config.getStringList("hostcontext.domains");
    // Multiplying by the long 60_000L widens before multiplying, so large minute values cannot
    // overflow int; the default 120 gives 7,200,000 ms.
    this.sessionTimeoutMillis = config.getInt("hostcontext.session.timeoutminutes", 120) * 60_000L;
    this.adminLogin = config.getString("hostcontext.admin.login", "admin");
    this.adminPassword = config.getString("hostcontext.admin.password", "");
    this.userDAOFactory = userDAOFactory;
    this.documentBeanDaoFactory = documentBeanDaoFactory;
    this.dbServiceFactory = dbServiceFactory;
    // valueOf throws IllegalArgumentException unless the mode is exactly VIDEOCODAGE or
    // ACCOUNTING; charAt(0) keeps only the first character of the separator setting and throws on
    // an empty setting.
    this.hostConfiguration = new HostConfiguration(ApplicationMode.valueOf(config.getString("hostcontext.applicationmode", "VIDEOCODAGE")),
        config.getString("hostcontext.format.date", "dd/MM/yyyy"), config.getString("hostcontext.format.decimalseparator", ",").charAt(0));
    // Read once at startup and handed to every HostContext, so all domains of this server carry
    // the same machine id.
    this.uidcomputer = machineId(Paths.get(config.getString("capture.machineid.file", "data/machine-id")));
  }

  /** The id kept in the file, made on the first run. */
  private static String machineId(Path file) {
    // The first run creates the parent directories and writes a random UUID; later runs read that
    // same value back, and trim drops a trailing newline from a hand-edited file. Any I/O failure
    // is rethrown unchecked, so the manager cannot be constructed.
    try {
      if (!Files.exists(file)) {
        Files.createDirectories(file.toAbsolutePath().getParent());
        Files.writeString(file, UUID.randomUUID().toString());
      }
      return Files.readString(file).trim();
    } catch (IOException e) {
      throw new UncheckedIOException("Cannot keep the machine id in " + file, e);
    }
  }

  public boolean isJvm64() {
    return jvm64;
  }

  public void setJvm64(boolean jvm64) {
    this.jvm64 = jvm64;
  }

  /** Whether each cluster module (the interpretation engine) answered the last time it was asked. */
  public Map<String, Boolean> getClusterState() {
    return clusterState;
  }

  public void setClusterState(Map<String, Boolean> clusterState) {
    this.clusterState = clusterState;
  }

  /** The documents of every served domain. */
  public long getTotalServerDocuments() {
    long total = 0;
    for (HostContext hostContext : getAllContext()) {
      // The empty filter counts every document; going through getAllContext builds any domain not
      // yet loaded, which can create its key pair and admin user.
      total += documentBeanDaoFactory.create(hostContext).count(new Document());
    }
    return total;
  }

  /** Drops the context of a served domain: it is built again on next use. */
  public boolean killHostContext(HostContext caller, String domain) {
    logger.info("[{}] Kill host context {}", caller.getDomain(), domain);
    // The result tells whether the domain is served, whether or not a context was loaded; the
    // removed context is rebuilt by the next lookup.
    contexts.remove(domain);
    return domains.contains(domain);
  }

  /** The figures of the server and of each loaded context. */
  private Map<String, Object> maintenanceFigures() {
    Runtime runtime = Runtime.getRuntime();
    Map<String, Object> figures = new LinkedHashMap<>();
    // Only already loaded contexts are reported, none is built. LinkedHashMap keeps insertion
    // order, so the flat print lists server figures, then cluster modules, then each domain.
    figures.put("contexts", contexts.size());
    // Heap in use is the heap currently reserved minus its free part, not the maximum.
    figures.put("memory.used", runtime.totalMemory() - runtime.freeMemory());
    figures.put("memory.max", runtime.maxMemory());
    clusterState.forEach((module, up) -> figures.put("cluster." + module, up));
    contexts.values().forEach(c -> {
      figures.put(c.getDomain() + ".sessions", c.getAuthenticationContext().getSessions().size());
      figures.put(c.getDomain() + ".documents", documentBeanDaoFactory.create(c).count(new Document()));
    });
    return figures;
  }

  /** A readable report of the loaded contexts: domain, sessions, documents, memory. */
  public String maintenancePrint() {
    Map<String, Object> figures = maintenanceFigures();
    // The figures are stored boxed, hence the casts; integer division by 1,048,576 truncates to
    // whole MB, e.g. 536,870,912 bytes prints 512.
    StringBuilder report = new StringBuilder("Capture server: " + figures.get("contexts") + " host context(s) loaded\n")
        .append("Memory: " + (Long) figures.get("memory.used") / 1_048_576 + " MB used of " + (Long) figures.get("memory.max") / 1_048_576 + " MB\n")
        .append("Cluster modules: " + clusterState + "\n");
    contexts.values().forEach(c -> report.append("[" + c.getDomain() + "] sessions: " + figures.get(c.getDomain() + ".sessions")
        + ", documents: " + figures.get(c.getDomain() + ".documents") + "\n"));
    return report.toString();
  }

  /** The figures of maintenancePrint, one name=value a line. */
  public String maintenancePrintFlat() {
    return maintenanceFigures().entrySet().stream().map(e -> e.getKey() + "=" + e.getValue() + "\n").collect(Collectors.joining());
  }

  /** The domain of a Host header, without its port. */
  public String extractDomain(String host) {
    // Only a colon after any ']' is a port separator. "Example.com:8080" gives "example.com",
    // "[::1]:9000" gives "[::1]", and "[::1]" stays whole because its last colon sits before ']'.
    int colon = host.lastIndexOf(':');
    return (colon >= 0 && host.indexOf(']') < colon ? host.substring(0, colon) : host).toLowerCase();
  }

  public HostContext getHostContext(String domain) throws OBContextException {
    // Checked before computeIfAbsent so an unknown Host header never creates a context.
    if (!domains.contains(domain)) {
      throw new OBContextException("No host context for domain: " + domain);
    }
    return contexts.computeIfAbsent(domain, this::buildHostContext);
  }

  /** The contexts of every served domain. */
  public Iterable<HostContext> getAllContext() {
    // Builds any missing contexts and returns a new list.
    return domains.stream().map(d -> contexts.computeIfAbsent(d, this::buildHostContext)).collect(Collectors.toList());
  }

  private HostContext buildHostContext(String domain) {
    HostContext hostContext = new HostContext(domain, sessionTimeoutMillis, uidcomputer, hostConfiguration);
    MongoDAO<ContextCrypt> cryptDAO = new MongoDAO<>(dbServiceFactory.create(hostContext), ContextCrypt.COLLECTION, ContextCrypt.class);
    // The empty filter takes any stored ContextCrypt; when none exists, a new one is generated and
    // the saved object is used.
    ContextCrypt contextCrypt = cryptDAO.findOne(new Document());
    try {
      hostContext.getAuthenticationContext().setContextCrypt(contextCrypt != null ? contextCrypt : cryptDAO.save(ContextCrypt.generate()));
    } catch (GeneralSecurityException e) {
      // The exception escapes computeIfAbsent, so no mapping is stored and the next lookup retries
      // the build.
      throw new IllegalStateException("Cannot make the key pair of " + domain, e);
    }
    UserDAO userDAO = userDAOFactory.create(hostContext);
    // The admin is seeded only into an empty user collection; its login is also passed as the
    // third constructor argument.
    if (userDAO.count(new Document()) == 0) {
      OBUser admin = new OBUser(adminLogin, adminPassword, adminLogin);
      admin.setPageRights(Arrays.asList(PAGE_RIGHT.values()));
      admin.setActionRights(Arrays.asList(ACTION_RIGHT.values()));
      userDAO.save(admin);
    }
    return hostContext;
  }
}
