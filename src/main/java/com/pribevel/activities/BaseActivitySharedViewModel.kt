package com.pribevel.activities

import app.data.GameManager
import com.pribevel.fragments.BaseViewModel

/** Activity-scoped view model shared by BaseActivity's screens (AppComponent builds it). */
class BaseActivitySharedViewModel(dataSyncManager: GameManager) : BaseViewModel(dataSyncManager)
