package com.galrator.powerdata.repositories
