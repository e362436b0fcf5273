package com.galrator.webservices.webobjects

/**
 * Base class for web objects.
 */
abstract class BaseWO
