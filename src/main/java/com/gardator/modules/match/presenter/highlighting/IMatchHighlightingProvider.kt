package com.gardator.modules.match.presenter.highlighting

interface IMatchHighlightingProvider {

}
