package com.galrator.portal.ui.dashboard
