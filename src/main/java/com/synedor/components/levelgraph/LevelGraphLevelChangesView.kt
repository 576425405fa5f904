/*
 * Composes a centered column that shows a level change. The result picks the color and the label:
 * up and down use the semantic success and danger colors with string resources, and none uses a
 * secondary content color. For none only a dash is shown; otherwise the label, a 4 dp gap and the
 * formatted difference appear. The difference text is prepared apart from the result, so its sign
 * comes only from the value.
 */
package com.synedor.components.levelgraph

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.gardator.foundation.extension.formatDecimal
import com.synedor.R
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal

import java.math.BigDecimal

@Composable
public fun LevelChangeView(
	modifier: Modifier = Modifier,
	levelChangeResult: LevelGraphLevelChangeResult,
	levelDifferenceValue: BigDecimal,
) {
	// Positive values get a leading "+", so 1.5 shows "+" followed by its formatted form; zero and
	// negative values stay as formatDecimal returns them.
	var levelDifference = levelDifferenceValue.formatDecimal()
	if (levelDifferenceValue > BigDecimal.ZERO)
	    levelDifference = "+${levelDifferenceValue.formatDecimal()}"

	// Inside the when, stringResource still calls the Compose function, because the destructured
	// local of the same name only comes into scope after this declaration.
	val (textColor, stringResource) = when (levelChangeResult) {
	    LevelGraphLevelChangeResult.up -> solidColorsLocal.current.semantic.success to stringResource(R.string.U)
	    LevelGraphLevelChangeResult.down -> solidColorsLocal.current.semantic.danger to stringResource(R.string.T)
	    LevelGraphLevelChangeResult.none -> solidColorsLocal.current.content.content2 to "-"
	}

	Column(
	    modifier = modifier,
	    verticalArrangement = Arrangement.Center,
	    horizontalAlignment = Alignment.CenterHorizontally
	) {
	    // For none the difference is not displayed at all.
	    if (levelChangeResult == LevelGraphLevelChangeResult.none) {
	        Text(
	            text = "-",
	            font = fontsLocal.current.body.bodyS,
	            color = textColor
	        )
	    } else {
	        Text(
	            text = stringResource,
	            font = fontsLocal.current.body.bodyS,
	            color = textColor
	        )
	        Spacer(modifier = Modifier.height(4.dp))
	        Text(
	            text = levelDifference,
	            font = fontsLocal.current.body.bodyS,
	            color = textColor
	        )
	    }
	}
}
