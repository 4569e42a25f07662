package com.drarotro.easycapture.core.actors.commands;

/**
 * A command told or asked to the capture actor system.
 */
public interface OBCommand {
}
