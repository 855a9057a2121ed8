#!/usr/bin/env bash
# usage: start_areas_degrees.sh [areasedegraus.csv]
. "$(dirname "$0")/load.sh"
load areasedegraus "$1"
