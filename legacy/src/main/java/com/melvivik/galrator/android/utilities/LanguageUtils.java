package com.melvivik.galrator.android.utilities;

import java.io.File;
import java.util.Locale;

import org.springframework.util.StringUtils;

/**
 * This class contains methods related to language utilities. This includes methods
 * for finding correct raw files for localized audio media.
 * 
 * 
 */
public final class LanguageUtils {
	
	/**
	 * Returns an empty path when the device is configured to English or to a
	 * locale for which no localized raw directory exists.
	 * @param fileLocation
	 * @return the localized raw directory, such as raw-fr/, or an empty string
	 */
	public static String getRawLocalePath(String fileLocation) {

		String localePath = "";

		// Set the two character language code, such as fr
		String localeStrEncoding = "";
		if (Locale.getDefault() != null && 
				Locale.getDefault().getLanguage() != null && 
				Locale.getDefault().getLanguage().length() > 1) {
			// Only the first two characters of the language code are used.
			localeStrEncoding = Locale.getDefault().getLanguage().substring(0, 2).toLowerCase();
		}
		
		// English never gets a localized path, because the default raw directory serves it.
		if (org.springframework.util.StringUtils.hasLength(localeStrEncoding) && !"en".equals(localeStrEncoding)) {
			
			boolean localeExists = false;
			String pathWithLocale = "raw-" + localeStrEncoding + "/";

			// The path is a plain string join, so fileLocation must end with a separator. For
			// example "/x/" plus "raw-fr/" gives "/x/raw-fr/".
			String testPath = fileLocation + pathWithLocale;
			File testFile = new File(testPath);

			if (testFile.exists()) {
				localeExists = true;
			}
			
			if (localeExists){
				localePath = pathWithLocale;
			}
		}

		return localePath;
	}
	
	public static Locale getLocale() {
		
		Locale localeToReturn;
		
		if(Locale.getDefault() != null){
			localeToReturn = Locale.getDefault();
		}else{
			localeToReturn = Locale.ENGLISH;
		}
		
		return localeToReturn;
	}
}
