package controllers

import java.util.Optional

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test
import play.api.mvc.{Call, Handler}
import play.api.routing.{HandlerDef, JavaScriptReverseRouter, Router}
import play.api.test.FakeRequest
import support.TestApp

/** Every route of conf/routes is built back by the committed reverse routers. */
class ReverseRoutesTest {

  private val app = TestApp.shared().app
  private val router = app.injector.instanceOf(classOf[Router])

  // Each reverse call with the controller method its URL must reach.
  private val calls: Seq[(Call, String)] = Seq(
    routes.WSUsers.getTokenAuthentication() -> "WSUsers.getTokenAuthentication",
    routes.WSApiKey.getUserApiKey() -> "WSApiKey.getUserApiKey",
    routes.WSApiKey.getAllApiKey() -> "WSApiKey.getAllApiKey",
    routes.WSApiKey.deleteApiKey("k") -> "WSApiKey.deleteApiKey",
    routes.WSApiKey.getApiKey("k", -1) -> "WSApiKey.getApiKey",
    routes.WSApiKey.getApiKey("k", 1700) -> "WSApiKey.getApiKey",
    routes.WSocket.getGateways() -> "WSocket.getGateways",
    routes.WSocket.socket("s", Optional.of("t"), Optional.empty(), Optional.of("1.2.3"), Optional.of("n")) -> "WSocket.socket",
  )

  private val javascriptRoutes = Seq(
    routes.javascript.WSUsers.getTokenAuthentication,
    routes.javascript.WSApiKey.getUserApiKey, routes.javascript.WSApiKey.getAllApiKey,
    routes.javascript.WSApiKey.deleteApiKey, routes.javascript.WSApiKey.getApiKey,
    routes.javascript.WSocket.getGateways, routes.javascript.WSocket.socket,
  )

  private def handlerDef(call: Call): HandlerDef = {
    val request = FakeRequest(call.method, call.url)
    val handler = router.handlerFor(request).getOrElse(fail(s"no route for $call"))
    Handler.applyStages(request, handler)._1.attrs(Router.Attrs.HandlerDef)
  }

  @Test
  def apiKeyUrlWithoutExpiration(): Unit =
    assertEquals("/ws/apikey/k", routes.WSApiKey.getApiKey("k", -1).url)

  @Test
  def everyRouteIsBuiltBack(): Unit = {
    val reached = calls.map { case (call, method) =>
      val definition = handlerDef(call)
      assertEquals("controllers." + method, definition.controller + "." + definition.method, call.toString)
      definition.verb -> definition.path
    }.toSet
    val written = router.documentation.map { case (verb, path, _) => verb -> path }.toSet
    assertEquals(written, reached)
  }

  @Test
  def javascriptRoutesRender(): Unit = {
    val script = JavaScriptReverseRouter("jsRoutes", None, "localhost", javascriptRoutes: _*).body
    javascriptRoutes.foreach(r => assertTrue(script.contains(s"['${r.name.split('.').last}'] = "), r.name))
  }
}
