package com.galrator.powerui.adapters.base
