#!/usr/bin/env bash
# usage: start_locality.sh [localidades.csv]
. "$(dirname "$0")/load.sh"
load localidades "$1"
