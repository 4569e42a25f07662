/*
 * Lets an ImportationLang value appear as a Play path parameter, converting between the URL text
 * and the enum constant's name.
 */
package models.request;

import com.drarotro.easycapture.core.model.importation.ImportationLang;

import play.mvc.PathBindable;

public class OBImportationLangRequest implements PathBindable<OBImportationLangRequest>  {

	private ImportationLang importationLang;

	public OBImportationLangRequest(ImportationLang importationLang)
	{
		this.importationLang= importationLang;
	}
	
	public OBImportationLangRequest()
	{
		
	}
	/**
	 * Text that matches no constant name, such as "xx" or a name with different case, falls back
	 * to ImportationLang.DefaultValue() instead of failing the request.
	 */
	@Override
	public OBImportationLangRequest bind(String key, String txt) {
		try {
		return new OBImportationLangRequest(ImportationLang.valueOf(txt));
		} catch (Exception e) {
		return new OBImportationLangRequest(ImportationLang.DefaultValue());
		}
	}

	@Override
	public String unbind(String key) {
		// A request with no language unbinds to an empty string.
		return (importationLang!=null)?getImportationLang().name():"";
	}

	@Override
	public String javascriptUnbind() {
		return "";
	}

	public ImportationLang getImportationLang() {
		return importationLang;
	}

	public void setImportationLang(ImportationLang importationLang) {
		this.importationLang = importationLang;
	}

}
