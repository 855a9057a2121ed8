#!/usr/bin/env bash
# usage: anatel-mtx-update.sh [areasedegraus.csv]
. "$(dirname "$0")/load.sh"
load areasedegraus "$1"
