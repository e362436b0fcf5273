package com.galrator.home.errors
