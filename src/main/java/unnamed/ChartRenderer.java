/*
 * Drawing helpers for charts. Static routines place sector labels with leader lines, fill the
 * background, draw polylines clipped to the canvas height, draw multi-line text and format
 * numbers. drawLegend lays legend entries out in rows and relies on subclasses for icon size and
 * icon drawing. drawLabel shares a caller-owned list of label rectangles between calls so that
 * each line label is pushed below those drawn before it. drawLegend can run with emptyRun to
 * measure its height without drawing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;

public abstract class ChartRenderer implements Serializable
{

	/**
	 * Draws a label at the sector's middle angle, with a leader line from innerRadius to
	 * outerRadius and a horizontal tail toward the text. It returns at once when labels are off,
	 * unless forBar is set. Only with forLine is the label moved clear of earlier labels and its
	 * rectangle recorded.
	 */
	public static void drawLabel( Canvas canvas, String text, ChartModel chartModel, ArrayList< RectF > labelRectangles, int centerX, int centerY, float innerRadius, float outerRadius, float startAngle, float sweepAngle, int leftBorder, int rightBorder, int color, Paint paint, boolean forLine, boolean forBar )
	{
		if( !chartModel.showLabels && !forBar )
			return;
		
		paint.setColor(color); 

		// make the middle point of the sector
		float midAngle = startAngle + sweepAngle / 2;
		
		// Converting the angle this way puts 0 degrees on the +x axis and makes angles grow
		// clockwise on screen: mid 0 gives x = centerX + r, y = centerY; mid 90 gives y = centerY
		// + r, which is downward.
		double alpha = Math.toRadians( 90 - midAngle );
		
		double sinAlpha = Math.sin( alpha );
		double cosAlpha = Math.cos( alpha );
		
		// start point of the line
		int x0 = Math.round( centerX + (float) (innerRadius * sinAlpha) );
		int y0 = Math.round( centerY + (float) (innerRadius * cosAlpha) );
		
		// first point of the line
		int x1 = Math.round( centerX + (float) (outerRadius * sinAlpha) );
		int y1 = Math.round( centerY + (float) (outerRadius * cosAlpha) );

		float fontSize = chartModel.labelsTextSize;

		// second point of the line
		float distanceBetweenPointAndText = Math.max( fontSize / 2, 10 );
		
		paint.setTextAlign( Paint.Align.LEFT );
		// When the outer point lies left of the inner one, the label sits on the left, so the tail
		// points left and the text is right-aligned to end at the tail.
		if( x0 > x1 )
		{
			distanceBetweenPointAndText = -distanceBetweenPointAndText;
			paint.setTextAlign( Paint.Align.RIGHT );
		}
				
		float x2 = x1 + distanceBetweenPointAndText;
		float y2 = y1;
		
		// find a place for label
		float stringWidth = x0 > x1? (x2 - leftBorder): (rightBorder - x2);
				  	
		String originalText = text;
		int originalLength = text.length();
		int currentLength = originalLength;
		
		// if label text is greater than available area
		while( paint.measureText( text ) > stringWidth && currentLength > 0 )
		{
			currentLength--;
			
			// try to delete symbols from text and set "..." to make the text smaller
			text = originalText.substring( 0, currentLength ) + "...";
		}
		
		if( currentLength == 0 )
			text = "...";
		
		float textWidth = paint.measureText( text );
		float textLeft = x0 > x1? x2 - textWidth: x2;
		
		// move the label down until it does not overlap any label drawn before
		boolean exitLoop = false;
		// Each pass moves y2 to the bottom of the first overlapping rectangle and scans again,
		// stopping on a pass that finds no overlap. An intersection requires that rectangle's
		// bottom to lie below y2, so y2 strictly grows and the loop ends.
		while( !exitLoop && forLine )
		{
			for( int k = 0, n = labelRectangles.size(); k < n; k++ )
			{
				RectF present = labelRectangles.get(k);
				
				if( present.intersects( textLeft, y2, textLeft + textWidth, y2 + fontSize ) && !exitLoop )
				{
					y2 = Math.max( y2, present.bottom );
					exitLoop = true;
				}
			}
			
			if( !exitLoop )
			{
				exitLoop = true;
			}
			else
			{
				exitLoop = false;
			}
		}
		
		if( forLine )
		{
			// The leader line meets the tail half a font height above the baseline, about
			// mid-text; the cast truncates it to a whole pixel.
			float lineY = (int) (y2 - fontSize / 2);
			canvas.drawLine( x0, y0, x1, lineY, paint );			
			canvas.drawLine( x1, lineY, x2, lineY, paint );
		}
		else
		{
			// With no leader line, the text is centred on the end point.
			paint.setTextAlign( Paint.Align.CENTER );
		}
		canvas.drawText( text, x2, y2, paint );
		
		if( forLine )
			labelRectangles.add( new RectF( textLeft, y2, textLeft + textWidth, y2 + fontSize ) );
	}


	/**
	 * Places items left to right from startX, with the first row 32 px below top + height -
	 * offsetY. An item other than the first that would pass maxX wraps to a new row legendTextSize
	 * lower; for a vertical MultiChartRenderer the limit is maxVerticalX. The return value is
	 * round(32 + wraps × textSize + textSize); e.g. size 20 with two wraps gives 92, and a hidden
	 * legend gives 52.
	 */
	public final int drawLegend( Canvas canvas, ChartModel chartModel, String[] subTitles, int startX, int maxX, int top, int maxVerticalX, int height, int offsetY, Paint paint, boolean emptyRun )
	{			 
		float legendHeight = 32;
		
		if( chartModel.showLegend )
		{
			float msgX = startX;
			float msgY = top + height - offsetY + 32.0F;
			
			paint.setTextAlign( Paint.Align.LEFT );
            paint.setTextSize( chartModel.legendTextSize );
            
			ArrayList legendItems = chartModel.seriesRenderers;
			
			int leftSpace = 10;
			int textSpace = 5;
			
			// Only items covered by both the titles and the series renderers are laid out.
			for( int j = 0, m = Math.min( subTitles.length, legendItems.size()); j < m; j++ )
			{
				// I. Check style and visibility
				ChartStyle style = chartModel.getSeriesStyle( j );
				
				float iconSize = getIconSize();
				
				if( !style.showLegendItem )
					continue;

				String msg = subTitles[j];
				
				// the legend is grayed out when the titles do not match the legend items
				paint.setColor( subTitles.length == legendItems.size()? style.color: Color.LTGRAY );
				
				// II. Calculate text and other size
				float[] widths = new float[msg.length()];
				paint.getTextWidths( msg, widths );
				
				float textWidth = 0;
				for( int k = 0; k < widths.length; k++ )
					textWidth += widths[k];
				
				float itemWidth = iconSize + leftSpace + textWidth;
				float itemEnd = msgX + itemWidth;
				
				boolean isPortfolioChart = false;
				
				if( (chartModel instanceof MultiChartRenderer) && (((MultiChartRenderer) chartModel).orientation == Orientation.VERTICAL) )
					isPortfolioChart = true;
				
				// trying to place legend which is nicely located in a rectangle area
				if( j > 0 && ( isPortfolioChart? itemEnd > maxVerticalX: itemEnd > maxX ) )
				{
					float rowHeight = chartModel.legendTextSize;
					msgY += rowHeight;
					itemEnd = startX + itemWidth;
					legendHeight += rowHeight;
					msgX = startX;
				}
				
				// cut off the text of legend if the string is too long
				if( isPortfolioChart? itemEnd > maxVerticalX: itemEnd > maxX )
				{
					// An item still too wide after wrapping is cut with breakText to the space
					// left after the icon, and "..." is added.
					float availableWidth = maxX - msgX - iconSize - leftSpace;
					if( isPortfolioChart )
						availableWidth = maxVerticalX - msgX - iconSize - leftSpace;
					
					int number = paint.breakText( msg, true, availableWidth, widths );				
					msg = msg.substring( 0, number ) + "...";
				}
		
				if( !emptyRun )
				{
					drawIcon( canvas, style, msgX, msgY, j, paint );
					
					drawMultilineText( canvas, msg, msgX + iconSize + textSpace, msgY + textSpace, paint );
				}
												
				// The text starts textSpace (5) after the icon but the advance counts leftSpace
				// (10), so items are separated by 5 px.
				msgX += itemWidth;			
			}
		}
		
		return Math.round( legendHeight + chartModel.legendTextSize );
	}

	public abstract void drawSegment( Canvas canvas, int centerX, int centerY, int innerRadius, int outerRadius, Paint paint );
	
	public abstract void drawIcon( Canvas canvas, ChartStyle style, float x, float y, int id, Paint paint );

	public abstract int getIconSize();

	/**
	 * Paints the rectangle with backgroundColor only when exportSettings is true; otherwise
	 * nothing is drawn.
	 */
	public static void fillBackground( ChartModel chartModel, Canvas canvas, int x, int y, int width, int height, Paint paint, boolean exportSettings, int backgroundColor )
	{
		if( exportSettings )
		{
			if( exportSettings )
				paint.setColor( backgroundColor );
			else
				paint.setColor( Color.TRANSPARENT );
			paint.setStyle( Paint.Style.FILL );
			canvas.drawRect( x, y, x + width, y + height, paint );
		}			
	}
	
	/**
	 * points holds x,y pairs, and at least two points (4 floats) are needed. The first segment is
	 * always clipped and drawn. Later segments are skipped when both ends lie above 0 or both lie
	 * below the canvas height, and the next kept segment joins from the last drawn point. The path
	 * ends with a line back to the unclipped first point before it is drawn.
	 */
	public static void drawPolyline( Canvas canvas, float[] points, Paint paint )
	{
		Path path = new Path();
		
		int n = 4;
		
		int canvasHeight = canvas.getHeight();
		int canvasWidth = canvas.getWidth();
		int pathsLength = points.length;
		
		if( pathsLength < n )
			return;
		
		float[] bounds = clipLine( points[0], points[1], points[2], points[3], canvasHeight, canvasWidth );
		path.moveTo( bounds[0], bounds[1] );
		path.lineTo( bounds[2], bounds[3] );
		
		// segments lying completely above or below the canvas are skipped
		for( int k = n; k < pathsLength; k += 2 )
		{
			if( (points[k - 1] < 0 && points[k + 1] < 0) ||
				( points[k - 1] > canvasHeight && points[k + 1] > canvasHeight))
				continue;
			
			bounds = clipLine( points[k - 2], points[k-1], points[k], points[k+1], canvasHeight, canvasWidth );
			path.lineTo( bounds[2], bounds[3] );
		}
		path.lineTo( points[0], points[1] );
			
		canvas.drawPath( path, paint );
	}


	// Moves the end points of the segment that lie outside [0, height] vertically onto the border,
	// keeping x within [0, width]; returns { x0, y0, x1, y1 }
	public static float[] clipLine( float x0, float y0, float x1, float y1, int height, int width )
	{
		float bottom = height;
		
		float startX;
		float startY;
		
		// first point is beyond the bottom bound
		if( y0 > bottom )
		{
			float a = (y1 - y0) / (x1 - x0);
			float ax0 = a * x0;
			
			startX = (bottom - y0 + ax0) / a;
			if( startX < 0 )
			{
				startY = y0 - ax0;
				startX = 0;
			}
			else if( startX > width )
			{
				startY = a * width + y0 - ax0;
				startX = width;
			}
			else
				startY = bottom;
		}
		// first point is inside
		else if( !(y0 < 0) )
		{
			startX = x0;
			startY = y0;
		}
		// first point is beyond the top bound
		else
		{
			float a = (y1 - y0) / (x1 - x0);
			float ax0 = a * x0;
			
			startX = (-y0 + ax0) / a;
			if( startX < 0 )
			{
				startY = y0 - ax0;
				startX = 0;
			}
			else if( startX > width )
			{
				startY = a * width + y0 - ax0;
				startX = width;
			}
			else
				startY = 0;
		}
		
		// second point is beyond the bottom bound
		if( y1 > bottom )
		{
			float a = (y1 - y0) / (x1 - x0);
			float ax0 = x0 * a;
			
			x1 = (bottom - y0 + ax0) / a;
			if( x1 < 0 )
			{
				y1 = y0 - ax0;
				x1 = 0;
			}
			else if( x1 > width )
			{
				y1 = a * width + y0 - ax0;
				x1 = width;
			}
			else
				y1 = bottom;
		}
		// second point is beyond the top bound
		else if( y1 < 0 )
		{
			float a = (y1 - y0) / (x1 - x0);
			float ax0 = x0 * a;
			
			x1 = (-y0 + ax0) / a;
			if( x1 < 0 )
			{
				y1 = y0 - ax0;
				x1 = 0;
			}
			else if( x1 > width )
			{
				y1 = a * width + y0 - ax0;
				x1 = width;
			}
			else
				y1 = 0;
		}
				
		return new float[]{ startX, startY, x1, y1 };
	}
	
	/**
	 * Each line is drawn at startX, and the next one starts lower by the measured height of the
	 * line just drawn plus 5 px; an empty line measures 0, so it adds only 5. A null message draws
	 * nothing.
	 */
	public static void drawMultilineText( Canvas canvas, String msg, float startX, float startY, Paint paint )
	{		
		if( msg != null )
		{
			String[] portions = msg.split( "\n" );
			
            Rect bounds = new Rect();
            
            float y = 0;
            
            for( int k = 0; k < portions.length; k++ )
            {
            	float x = startX;
            	
        		canvas.drawText( portions[k], x, startY + y, paint );

        		paint.getTextBounds( portions[k], 0, portions[k].length(), bounds );
        		
        		y += bounds.height() + 5;
            }
		}
	}
	
	/**
	 * Without a format, whole values print with no decimals: 3.0 gives "3" and 2.5 gives "2.5". A
	 * value beyond the long range, such as 1e20, rounds to a different number, so it prints as
	 * "1.0E20".
	 */
	public static String formatNumber( NumberFormat format, double number )
	{
		if( format != null )
		{
			return format.format( number );
		}
		else
		{
			double roundedNumber = Math.round( number );
			StringBuilder builder = new StringBuilder();
			if( number == roundedNumber )
				builder.append( Math.round( number ) );
			else
				builder.append( number );
			return builder.append( "" ).toString();
		}
	}	

}
