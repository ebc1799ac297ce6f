package com.pribevel.activities

import app.data.GameManager
import app.data.SoundManager
import com.pribevel.fragments.BaseViewModel

/** View model of BaseActivity (AppComponent builds it; the activity adds no calls of its own yet). */
class BaseActivityViewModel(dataSyncManager: GameManager, soundManager: SoundManager) : BaseViewModel(dataSyncManager)
