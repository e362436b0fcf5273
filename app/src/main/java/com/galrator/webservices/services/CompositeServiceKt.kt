package com.galrator.webservices.services
