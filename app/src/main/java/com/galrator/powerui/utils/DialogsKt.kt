package com.galrator.powerui.utils
