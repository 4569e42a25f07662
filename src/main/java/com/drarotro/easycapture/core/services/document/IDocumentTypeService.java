package com.drarotro.easycapture.core.services.document;

import com.drarotro.easycapture.core.model.exceptions.OBAlreadyProcessingException;
import com.drarotro.easycapture.core.model.exceptions.OBObjectNotFoundException;
import com.drarotro.easycapture.core.model.users.OBUser;
import com.drarotro.easycapture.core.model.users.customdisplay.CustomDisplay;
import com.drarotro.easycapture.core.template.DocumentType;
import com.drarotro.easycapture.core.template.index.display.DisplayBehavior;

import java.util.List;

import org.bson.types.ObjectId;

public interface IDocumentTypeService {

  /**
   * Inserts the type, giving it an id, or replaces the stored one (an empty name keeps the stored
   * name).
   * @param createGenericTemplate whether the type gets its generic template when it has none
   */
  void save(DocumentType documentType, OBUser user, String sessionID, boolean createGenericTemplate);

  /**
   * Deletes the type with its templates, connectors and custom displays.
   * @throws OBAlreadyProcessingException while a delete of document type runs
   */
  void sendDelete(String id, OBUser user, String sessionID) throws OBAlreadyProcessingException;

  List<DocumentType> getAll();

  /** The type of the id, or null. */
  DocumentType getByID(String id);

  /** Names of the data the documents of the type (of every type when null) can show: their indexes. */
  List<String> getDisplayableData(OBUser user, String documentTypeID);

  /** The user's display, or one showing what the type's display behavior shows by default. */
  CustomDisplay getCustomDisplay(OBUser user, String documentTypeID, CustomDisplay.DISPLAY_TYPE displayType);

  /** Stores the display as the user's one of its kind for the type. */
  void saveCustomDisplay(OBUser user, String documentTypeID, CustomDisplay customDisplay);

  /** @throws OBObjectNotFoundException for an unknown type */
  DisplayBehavior getDisplayBehavior(ObjectId documentTypeID) throws OBObjectNotFoundException;
}
