package controllers.authentication;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import play.mvc.With;

/**
 * Resolves the host context of the request and authenticates its user through
 * OBAuthenticationAction. No mode (the default) only resolves the host context.
 */
@With(OBAuthenticationAction.class)
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface OBAuthentication {

  OBAuthenticationMode[] authenticationMode() default {};

  boolean isMandatory() default true;
}
