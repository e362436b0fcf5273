/*
 * Builds a SOAP request as one string by appending XML text through chained calls that each return
 * the generator. When both a method name and a namespace are given, construction writes the XML
 * declaration, an envelope, an empty header, and opens the body and the method element. Callers
 * then add parameter elements with addTag or with startTag, text and endTag. finishXmlSerializer
 * closes the method, body and envelope, and returns the text.
 */
package com.galrator.home.util

class SoapGenerator(
    private val serviceMethodName: String? = null,
    private val xmlNs: String? = null
) {
    private var soapString: String = ""

    init {
        clean()
        startXmlSerializer()
    }

    private fun clean() {
        soapString = ""
    }

    private fun cleanDoc() {
        soapString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
    }

    private fun startXmlSerializer() {
        // Without both values nothing is written, and the document starts empty.
        if (serviceMethodName != null && xmlNs != null) {
            cleanDoc()
            startTag(
                "soap:Envelope", hashMapOf(
                    Pair("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance"),
                    Pair("xmlns:xsd", "http://www.w3.org/2001/XMLSchema"),
                    Pair("xmlns:soap", "http://schemas.xmlsoap.org/soap/envelope/"),
                    Pair(
                        "xmlns:wsu",
                        "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd"
                    ),
                    Pair("xmlns", xmlNs)
                )
            )
            startTag("soap:Header")
            endTag("soap:Header")
            startTag("soap:Body")
            // This element stays open until finishXmlSerializer, so tags added after construction
            // are nested inside it.
            startTag(serviceMethodName, hashMapOf(Pair("xmlns", xmlNs)))
        }
    }

    @Suppress("unused")
    fun addTag(
        tag: String,
        attributes: HashMap<String, String>? = null,
        text: String? = null,
        value: String? = null,
        content: String? = null
    ): SoapGenerator {
        // Callers name the text "text", "value" or "content"; whichever is given is written.
        return startTag(tag, attributes).text(text ?: value ?: content).endTag(tag)
    }

    fun startTag(tag: String, attributes: HashMap<String, String>? = null): SoapGenerator {
        soapString += "<$tag"
        // Each entry is written as key="value", in HashMap iteration order rather than the order
        // given.
        attributes?.let { it.entries.forEach { e -> soapString += " ${e.key}=\"${e.value}\"" } }
        soapString += ">"
        return this
    }

    fun text(text: String?): SoapGenerator {
        soapString += text
        return this
    }

    fun endTag(tag: String): SoapGenerator {
        soapString += "</$tag>"
        return this
    }

    fun finishXmlSerializer(): String {
        // Closes the elements in the reverse of the order they were opened: method, then body,
        // then envelope.
        serviceMethodName?.let { endTag(it) }
        endTag("soap:Body")
        endTag("soap:Envelope")
        return toString()
    }

    override fun toString(): String {
        return soapString
    }
}
