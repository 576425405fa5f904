package com.gardator.modules.match.storage

///
/// Interface for searches records
///
interface IMatchSearchRecordStorage : IMatchSearchRecordRead, IMatchSearchRecordWrite
