package com.drarotro.easycapture.core.actors.context.gateway;

import com.drarotro.common.utils.log.OBLogger;
import com.drarotro.easycapture.context.HostContext;
import com.drarotro.easycapture.core.actors.context.gateway.command.GatewayCreateActorCommand;
import com.drarotro.easycapture.core.model.gateway.Gateway;

import org.apache.pekko.NotUsed;
import org.apache.pekko.actor.typed.ActorRef;
import org.apache.pekko.actor.typed.Behavior;
import org.apache.pekko.actor.typed.PostStop;
import org.apache.pekko.actor.typed.javadsl.Behaviors;
import org.apache.pekko.stream.javadsl.Flow;
import org.apache.pekko.stream.javadsl.Keep;
import org.apache.pekko.stream.javadsl.Sink;
import org.apache.pekko.stream.javadsl.Source;

/**
 * The actor of one gateway connection: the gateway is registered in its host context while its
 * socket runs, and the text it sends is logged.
 */
public final class GatewayBehavior {

  private static final OBLogger LOGGER = new OBLogger(GatewayBehavior.class);

  /** What the socket tells the gateway actor. */
  public interface Message {
  }

  private record Text(String text) implements Message {
  }

  private enum Socket implements Message { OPENED, CLOSED }

  private GatewayBehavior() {
  }

  public static Behavior<Message> create(GatewayCreateActorCommand command) {
    HostContext context = command.context();
    Gateway gateway = new Gateway(command.senderId(), command.name(), command.version());
    return Behaviors.setup(actor -> {
      String key = actor.getSelf().path().name();
      return Behaviors.receive(Message.class)
          .onMessageEquals(Socket.OPENED, () -> {
            context.getGateways().put(key, gateway);
            return Behaviors.same();
          })
          .onMessage(Text.class, t -> {
            LOGGER.info("[{}] Gateway {}: {}", context.getDomain(), gateway.id(), t.text());
            return Behaviors.same();
          })
          .onMessageEquals(Socket.CLOSED, Behaviors::stopped)
          .onSignal(PostStop.class, s -> {
            context.getGateways().remove(key);
            LOGGER.info("[{}] Gateway {} disconnected", context.getDomain(), gateway.id());
            return Behaviors.same();
          })
          .build();
    });
  }

  /**
   * The socket's flow: the text received goes to the gateway actor, which hears when the socket
   * runs and when it ends; nothing is sent to the gateway, and the socket stays open until it closes.
   */
  public static Flow<String, String, NotUsed> flow(ActorRef<Message> gateway) {
    Sink<String, ?> in = Flow.of(String.class).<Message>map(Text::new)
        .toMat(Sink.foreach(gateway::tell), Keep.right())
        .mapMaterializedValue(done -> {
          gateway.tell(Socket.OPENED);
          return done.whenComplete((d, e) -> gateway.tell(Socket.CLOSED));
        });
    return Flow.fromSinkAndSourceCoupled(in, Source.maybe());
  }
}
